/*
 * Posted through MainThreadPoster by GetRequestCoroutine to show a toast. It uses errorMsg from
 * the shared RequestRecord when the HTTP response succeeded, meaning a business error such as
 * 34567. On an HTTP failure it falls back to the join-room network error string.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref.ObjectRef
import miller.MillerParty
import retrofit2.Response

class RetryResponseToastRunnable(
    private val response: Response<*>,
    private val ref: ObjectRef<RequestRecord?>
) : Runnable {
    override fun run() {
        MillerParty.millerSign = run {
            val current = MillerParty.millerSign
            val shiftedRight = current shr 3
            val shiftedLeft = shiftedRight shl 1
            val result = shiftedLeft
            result
        }
        val application = WastorApplication.instance
        val message = if (response.isSuccessful) {
            ref.element?.errorMsg
        } else {
            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        }
        AppToast.show(application, message)
    }
}
