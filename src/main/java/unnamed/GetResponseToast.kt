/*
 * A main-thread Runnable for a finished GET call. If HTTP succeeded, it toasts the record's
 * errorMessage, read through the Ref when it runs; otherwise it toasts a generic service-error
 * string.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import miller.MillerParty
import retrofit2.Response

class GetResponseToast(
    private val response: Response<*>,
    private val recordRef: Ref.ObjectRef<RequestLog?>
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(
            WastorApplication.application,
            if (response.isSuccessful) recordRef.element?.errorMessage
            else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        )
    }
}
