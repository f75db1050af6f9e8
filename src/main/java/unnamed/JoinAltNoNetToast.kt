/*
 * Runnable that shows the wastor_no_net string as a toast on the application context, after
 * rescaling MillerParty.millerSign.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

class JoinAltNoNetToast(record: RequestRecord) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(WastorApplication.getInstance(), getString(R.string.wastor_no_net))
    }
}
