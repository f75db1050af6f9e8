/*
 * Main-thread Runnable posted by KickUserCall: when HTTP succeeded, it toasts the error message
 * handleResponse stored in the record; otherwise it toasts the generic service network error.
 */
package unnamed


import okhttp3.ResponseBody
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import miller.MillerParty
import retrofit2.Response

class ShowJoinErrorTask(private val response: Response<ResponseBody>,
                        private val record: Ref.ObjectRef<RequestRecord>) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(WastorApplication.getInstance(),
                if (response.isSuccessful) record.element?.errorMessage
                else ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
    }
}
