package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import retrofit2.Response

/**
 * Runnable that shows a toast: on an HTTP success it shows the record's responseMsg, which may be
 * null, and otherwise the service network error string.
 */
class MyRoomAltErrorToast(val response: Response<okhttp3.ResponseBody>, val record: RequestRecord?) : Runnable {
  override fun run() {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    AppToast.show(WastorApplication.getInstance(), if (response.isSuccessful) record?.responseMsg else ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
  }
}
