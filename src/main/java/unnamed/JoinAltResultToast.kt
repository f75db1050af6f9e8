/*
 * Runnable that toasts a join-member outcome: the record's status message when the HTTP response
 * was successful, otherwise the join-room network-error string.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref.ObjectRef
import miller.MillerParty
import okhttp3.ResponseBody
import retrofit2.Response

class JoinAltResultToast(val response: Response<ResponseBody>, val recordRef: ObjectRef<RequestRecord?>) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // recordRef is read when run executes, so a null record or message passes null to the
        // toast.
        AppToast.show(
            WastorApplication.getInstance(),
            if (response.isSuccessful) recordRef.element?.statusMessage else getString(R.string.wastor_join_room_service_net_error)
        )
    }
}
