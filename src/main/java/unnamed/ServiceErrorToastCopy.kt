/*
 * Runnable that toasts the record's server message when the response succeeded, and otherwise the
 * generic network-error string.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref.ObjectRef
import miller.MillerParty
import okhttp3.ResponseBody
import retrofit2.Response

class ServiceErrorToastCopy(
    private val response: Response<ResponseBody>,
    private val recordRef: ObjectRef<RequestRecord?>
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        WastorApplication.instance.toast(
            if (response.isSuccessful) {
                // The ObjectRef is read when run executes, so the toast shows whatever record the
                // ref holds at that moment.
                recordRef.element?.responseMessage
            } else {
                getString(R.string.wastor_join_room_service_net_error)
            }
        )
    }
}
