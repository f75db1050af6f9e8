package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

/**
 * requestLog is ignored; the toast is always the fixed no-network text.
 */
class ShowNoNetToastRunnable(requestLog: RequestLog?) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ToastUtil2.show(WastorApplication.instance(), ResourceUtils.getString(R.string.wastor_no_net))
    }

}
