/*
 * Runnable that chooses the toast text from the stored response: a successful HTTP response shows
 * the record's message, and a failed one shows the service-error string, matching the toast posted
 * in plainRequestWork.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import okhttp3.ResponseBody
import retrofit2.Response

/** Shows the service message on success, otherwise the generic service error. */
class ShowServiceResultToastAlt(
    private val response: Response<ResponseBody>,
    private val record: RequestRecord?,
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(
            WastorApplication.instance(),
            if (response.isSuccessful) record?.message
            else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        )
    }
}
