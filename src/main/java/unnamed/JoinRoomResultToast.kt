/*
 * Runnable, posted to the main thread by doSyncStartAd, that toasts the request record's response
 * message when the HTTP call succeeded, or the join-room network error string when it failed.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import miller.MillerParty
import retrofit2.Response

class JoinRoomResultToast(
    private val response: Response<*>,
    private val reqRecord: Ref.ObjectRef<RequestRecord?>,
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(
            WastorApplication.getInstance(),
            if (response.isSuccessful) reqRecord.element?.responseMessage else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        )
    }

}
