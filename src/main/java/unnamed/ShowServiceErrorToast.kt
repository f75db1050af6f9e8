/*
 * Runnable that shows a service error toast on the main thread, choosing its text only when it
 * runs.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Response

class ShowServiceErrorToast(
    private val response: Response<ResponseBody>,
    private val request: Ref.ObjectRef<RequestRecord?>
) : Runnable {

    override fun run() {
        val context = WastorApplication.getInstance()
        // After a successful HTTP response the text is the server's resultMessage, read through
        // the shared Ref; otherwise it is a generic error string.
        val text = if (response.isSuccessful) {
            request.element?.resultMessage
        } else {
            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        }
        AppToast.show(context, text)
    }
}
