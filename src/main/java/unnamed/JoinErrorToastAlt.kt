/*
 * Runnable that shows a toast: the record's message for a successful HTTP response, otherwise the
 * join-room network error string.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import retrofit2.Response

class JoinErrorToastAlt(
    private val response: Response<*>,
    private val ref: Ref.ObjectRef<RequestRecord?>
) : Runnable {
    override fun run() {
        AppToast.show(
            WastorApplication.getInstance(),
            if (response.isSuccessful) ref.element?.message
            else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        )
    }
}
