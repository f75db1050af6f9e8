/*
 * When run, shows a toast: if the HTTP call succeeded, the server message stored on the record
 * (null when there is no record), otherwise the generic service-error string.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import okhttp3.ResponseBody
import retrofit2.Response

class ShipListResultToast(private val response: Response<ResponseBody>, private val record: RequestRecord?) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.showToast(WastorApplication.getInstance(), if (response.isSuccessful) record?.message else ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
    }
}
