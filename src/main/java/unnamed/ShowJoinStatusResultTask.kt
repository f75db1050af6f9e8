/*
 * Runnable that shows a short toast for a join result. When the HTTP response succeeded, it uses
 * the errorMessage held in recordRef at run time, which may be null. When the response failed, it
 * uses the fixed join-room network-error string.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import miller.MillerParty
import okhttp3.ResponseBody
import retrofit2.Response

class ShowJoinStatusResultTask(
    private val res: Response<ResponseBody>,
    private val recordRef: Ref.ObjectRef<RequestRecord?>
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // 展示接口结果提示
        AppToast.showShort(
            WastorApplication.instance(),
            if (res.isSuccessful) recordRef.element?.errorMessage
            else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        )
    }
}
