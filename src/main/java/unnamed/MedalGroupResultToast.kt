/*
 * A Runnable that toasts a medal-group call outcome on the application context, choosing the text
 * by whether the HTTP response succeeded.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import retrofit2.Response

class MedalGroupResultToast(
    private val response: Response<*>,
    private val record: RequestRecord?,
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(
            WastorApplication.instance,
            if (response.isSuccessful) {
                // A 2xx response shows the message stored on the record, or null when there is no
                // record.
                record?.responseMessage
            } else {
                // Non-2xx responses fall back to the generic service error string.
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            },
        )
    }

}
