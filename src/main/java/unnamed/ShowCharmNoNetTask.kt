/*
 * Main-thread Runnable that shows the no-network toast after SetRoomCharmConfigCall catches a
 * throwable.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

class ShowCharmNoNetTask(record: RequestRecord) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
    }
}
