/*
 * Runnable posted to the main thread after a gift call throws; it always shows the fixed
 * no-network string.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

class SendGiftNoNetToast(record: RequestRecord): Runnable {

    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.showToast(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
    }
}
