/*
 * Same logic as JoinFailureToast. If the HTTP response succeeded, it toasts the record's result
 * message. Otherwise it toasts the generic join-room service network error string.
 */
package unnamed

import kotlin.jvm.internal.Ref.ObjectRef

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import okhttp3.ResponseBody
import retrofit2.Response

class PkJoinFailureToast(
    private val response: Response<ResponseBody>,
    private val recordRef: ObjectRef<RequestRecord?>
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(
            WastorApplication.instance,
            if (response.isSuccessful) {
                recordRef.element?.resultMessage
            } else {
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            }
        )
    }
}
