/*
 * A Runnable that toasts the outcome of a medal-adorning call; MedalAdornRunner posts it to the
 * main thread when a toast is due.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import retrofit2.Response

class MedalAdornResultToast(
    private val response: Response<*>,
    private val record: RequestRecord?,
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(
            WastorApplication.instance,
            if (response.isSuccessful) {
                // On HTTP success the text is the server message kept on the record, and it is
                // null when no record was tagged.
                record?.responseMessage
            } else {
                // Any non-2xx reply shows the generic service error string instead.
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            },
        )
    }
}
