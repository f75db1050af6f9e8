/*
 * A Runnable that shows a toast chosen from a finished Retrofit response and a shared
 * RequestRecord holder.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import miller.MillerParty
import retrofit2.Response

class RetryResultToastRunnable(
    private val exec: Response<*>,
    private val holder: Ref.ObjectRef<RequestRecord?>
) : Runnable {

    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A successful response shows the record's errorMessage, which may be null, while a failed
        // one shows the generic service network error string.
        AppToast.show(
            WastorApplication.getInstance(),
            if (exec.isSuccessful) holder.element?.errorMessage
            else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        )
    }
}
