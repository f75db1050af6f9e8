/*
 * Runnable run on the main thread. On HTTP success it shows the server message kept on the record;
 * otherwise it shows the room-service network error text.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import retrofit2.Response

class ShowRefreshErrorTask(private val response: Response<*>, private val record: RequestRecord?) : Runnable {
    override fun run() {
        AppToast.showToast(
            WastorApplication.application,
            if (response.isSuccessful) record?.message else ResourceUtils.getString(R.string.wastor_join_room_service_net_error),
        )
    }
}
