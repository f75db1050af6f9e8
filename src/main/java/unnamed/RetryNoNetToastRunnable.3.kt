package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication

import miller.MillerParty

/**
 * This always shows the fixed no-network message, whatever caused the failure.
 */
internal class RetryNoNetToastRunnable(record: RequestRecord?) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ToastUtil2.show(
            WastorApplication.context,
            getString(R.string.wastor_no_net)
        )
    }
}
