/*
 * Shows a toast. When the HTTP response succeeded it uses the record's toastMessage, and otherwise
 * it uses the join-room network error string read through ResourceUtils.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication

import miller.MillerParty

import retrofit2.Response

import kotlin.jvm.internal.Ref

internal class RetryJoinErrorToastRunnable(
    private val response: Response<*>,
    private val ref: Ref.ObjectRef<RequestRecord?>
) : Runnable {
    /**
     * ref.element is read only at run time, so later record changes are seen. A null record passes
     * a null message.
     */
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(
            WastorApplication.context, if (response.isSuccessful) ref.element?.toastMessage else ResourceUtils.getString(
                R.string.wastor_join_room_service_net_error
            )
        )
    }
}
