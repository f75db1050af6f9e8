/*
 * Runnable that toasts a request's outcome: the record's result message if the HTTP response
 * succeeded, otherwise a fixed join-room network error string.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import okhttp3.ResponseBody
import retrofit2.Response

class ErrorToastRunnable(
    private val rawResponse: Response<ResponseBody>,
    private val requestRecord: kotlin.jvm.internal.Ref.ObjectRef<RequestRecord>
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The message is read through the ref only when run executes, not when the runnable is
        // built.
        AppToast.show(
            WastorApplication.instance, if (rawResponse.isSuccessful) requestRecord.element?.resultMessage
            else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        )
    }
}
