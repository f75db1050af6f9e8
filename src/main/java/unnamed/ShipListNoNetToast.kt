/*
 * When run, shifts MillerParty.millerSign and shows the no-network toast through the application
 * instance.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

class ShipListNoNetToast(record: RequestRecord?) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.showToast(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
    }
}
