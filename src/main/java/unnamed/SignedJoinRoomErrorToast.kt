/*
 * Main-thread Runnable that signedBannerRequest posts. A 2xx response shows the record's server
 * message as it stands when the toast runs, and any other response shows the network-error string.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import miller.MillerParty
import okhttp3.ResponseBody
import retrofit2.Response

internal class SignedJoinRoomErrorToast(
    private val response: Response<ResponseBody>,
    private val ref: Ref.ObjectRef<RequestRecord?>
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(WastorApplication.instance(),
            if (response.isSuccessful) ref.element?.message
            else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        )
    }
}
