/*
 * Runnable that, when run, shows the no-network string as a toast through the application
 * instance.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

/** Shows the "no network" toast. */
class ShowNoNetToastAlt(
    record: RequestRecord?,
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(WastorApplication.instance(), ResourceUtils.getString(R.string.wastor_no_net))
    }
}
