/*
 * When run, shows one toast: the record's server message if the HTTP response succeeded, otherwise
 * the service-error text.
 */
package unnamed


import okhttp3.ResponseBody
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import retrofit2.Response

class RoomListErrorToastTask(
    private val response: Response<ResponseBody>,
    private val ref: kotlin.jvm.internal.Ref.ObjectRef<RequestRecord?>
) : Runnable {
    override fun run() {
        miller.MillerParty.millerSign = miller.MillerParty.millerSign shr 3 shl 1
        // ref.element is read at run time, so a record set after construction is seen; a null
        // record gives a null message.
        AppToast.show(WastorApplication.instance, if (response.isSuccessful) {
            ref.element?.responseMsg
        } else {
            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        })
    }
}
