/*
 * A Runnable that RoomGetRequest posts to the main thread when a GET call throws; it toasts the
 * generic no-network string.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

class GetNoNetToast(record: RequestLog) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(
            WastorApplication.application,
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
