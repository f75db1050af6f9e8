package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

/**
 * Always shows the no-network string, whatever record it is given.
 */
class ShowNoNetToastRunnable(
    record: unnamed.RequestRecord
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ToastUtil2.show(WastorApplication.get(), ResourceUtils.getString(R.string.wastor_no_net))
    }
}
