/*
 * Shows a toast for a failed room request once posted to the main thread. For an HTTP success it
 * shows the server's responseMessage from the RequestLog; otherwise it shows the generic join-room
 * network error text.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import retrofit2.Response

class ShowJoinRequestErrorRunnable(private val response: Response<*>, private val requestLog: RequestLog?) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(
                WastorApplication.instance(),
                if (response.isSuccessful)
                    requestLog?.responseMessage else ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
    }

}
