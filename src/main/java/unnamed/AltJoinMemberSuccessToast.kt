/*
 * Runnable that updates MillerParty.millerSign, then toasts one of two texts. If the HTTP response
 * failed, it shows the join-room network error string. Otherwise it shows the result message
 * stored on the referenced RequestRecord.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import miller.MillerParty
import retrofit2.Response

internal class AltJoinMemberSuccessToast(
    private val response: Response<*>,
    private val recordRef: Ref.ObjectRef<RequestRecord>
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(
            WastorApplication.instance,
            if (!response.isSuccessful) {
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            } else {
                // Null when the record is absent or has no message.
                recordRef.element?.resultMessage
            }
        )
    }
}
