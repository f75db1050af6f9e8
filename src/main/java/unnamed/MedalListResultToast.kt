/*
 * A Runnable that toasts the medal-list outcome; MedalListRunner posts it on HTTP failure or on
 * server status 34567.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import retrofit2.Response

class MedalListResultToast(
    private val response: Response<*>,
    private val record: RequestRecord?,
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(
            WastorApplication.instance,
            if (response.isSuccessful) {
                // On HTTP success the toast text is the record's server message, which is null if
                // the request carried no record.
                record?.responseMessage
            } else {
                // Any non-2xx reply shows the generic service error string.
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            },
        )
    }

}
