/*
 * Runnable queued on the main thread after a failed request; it shows the localized no-network
 * message as an app toast.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

class NoNetToast(record: RequestRecord) : Runnable {

    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
    }
}
