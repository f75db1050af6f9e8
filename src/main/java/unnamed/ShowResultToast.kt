/*
 * Runnable that shows a toast chosen from the reply. A 2xx reply shows the record's serverMessage,
 * which may be null, and any other reply shows the fixed localized network-error string.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref.ObjectRef
import miller.MillerParty
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * recordRef is read only when run executes, so the toast uses the record's state at that moment.
 */
class ShowResultToast(private val response: Response<ResponseBody?>, private val recordRef: ObjectRef<RequestRecord?>) : Runnable {
        override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(
            WastorApplication.getInstance(),
            if (response.isSuccessful) recordRef.element?.serverMessage else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        )
    }
}
