/*
 * A Runnable posted to the main thread that shows a toast after a request has been flagged as
 * failed.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import okhttp3.ResponseBody
import retrofit2.Response

internal class NetErrorToast(
    private val response: Response<ResponseBody>,
    private val requestRecord: RequestRecord?,
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // An HTTP 2xx reply means the failure came from response_status, so the server's error
        // message is shown; any other status shows a generic network-error text.
        AppToast.show(
            WastorApplication.getInstance(),
            if (response.isSuccessful) requestRecord?.errorMessage else ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
    }
}
