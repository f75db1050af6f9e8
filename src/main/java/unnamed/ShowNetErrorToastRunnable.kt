/*
 * Shows the toast for a failed request; RoomRequestPostContinuation posts it to the main thread.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import retrofit2.Response

class ShowNetErrorToastRunnable(
    private val response: Response<*>,
    private val recordRef: kotlin.jvm.internal.Ref.ObjectRef<unnamed.RequestRecord?>
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(
            WastorApplication.get(),
            if (response.isSuccessful) {
                recordRef.element?.let { it.resultMessage }
            } else {
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            }
        )
    }
}
