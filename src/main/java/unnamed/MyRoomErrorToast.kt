package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import retrofit2.Response

/**
 * Posted by requestMyRoom; it shows the record's responseMsg for an HTTP success and the fixed
 * network error string for an HTTP failure.
 */
class MyRoomErrorToast(val response: Response<okhttp3.ResponseBody>, val record: RequestRecord?) : Runnable {
  override fun run() {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    AppToast.show(WastorApplication.getInstance(), if (response.isSuccessful) record?.responseMsg else ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
  }
}
