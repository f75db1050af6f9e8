/*
 * When run, this shifts the shared millerSign value and then shows a toast. If the response
 * succeeded, the toast shows the record's service message, which is null when the record is null.
 * Otherwise it shows the join-room network error string.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import okhttp3.ResponseBody
import retrofit2.Response

class RoomVipErrorToastH(
    val response: Response<ResponseBody>,
    val record: RequestRecord?,
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(
            WastorApplication.getInstance(),
            if (response.isSuccessful) record?.serviceMessage else ResourceUtils.getString(
                R.string.wastor_join_room_service_net_error
            )
        )
    }
}
