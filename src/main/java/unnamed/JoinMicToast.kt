/*
 * Runnable that shows a toast after a join-mic response: for a successful HTTP status it shows the
 * record's errorText as read at run time, otherwise the fixed service-error string.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import miller.MillerParty
import okhttp3.ResponseBody
import retrofit2.Response

class JoinMicToast(private val response: Response<ResponseBody>, private val ref: Ref.ObjectRef<out RequestRecord?>) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.showToast(WastorApplication.getInstance(), if (response.isSuccessful()) ref.element?.errorText else ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
    }
}
