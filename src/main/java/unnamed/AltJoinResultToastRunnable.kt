/*
 * Toast task posted to the main thread by the report request when the HTTP call failed or the
 * parsed status calls for a toast. It picks its message from the response outcome.
 */
package unnamed

import kotlin.jvm.internal.Ref.ObjectRef


import okhttp3.ResponseBody
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import retrofit2.Response

/**
 * Shows the server's error text, or a network error when the HTTP call failed.
 */
internal class AltJoinResultToastRunnable(

    private val response: Response<ResponseBody>,

    private val recordRef: ObjectRef<RequestRecord?>,

    ) : Runnable {

    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(
            WastorApplication.getInstance(),
            if (response.isSuccessful) {
                // The HTTP call succeeded, so the toast shows the server message stored on the
                // record during parsing.
                recordRef.element?.errorText
            } else {
                R.string.wastor_join_room_service_net_error.string()
            }
        )
    }
}
