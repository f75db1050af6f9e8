package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

/**
 * requestLog (a RequestLog or a RequestRecord) is ignored; the toast is always the fixed no-network text.
 */
class ShowNoNetToastRunnable(requestLog: Any?) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(WastorApplication.instance(), ResourceUtils.getString(R.string.wastor_no_net))
    }

}
