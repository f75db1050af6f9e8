package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

class RetryNoNetToastRunnable(record: RequestRecord) : Runnable {
    override fun run() {
        // Updates millerSign, e.g. 40 becomes 10, before showing the toast.
        MillerParty.millerSign = run {
            val current = MillerParty.millerSign
            val shiftedRight = current shr 3
            val shiftedLeft = shiftedRight shl 1
            val result = shiftedLeft
            result
        }
        // Always shows the fixed no-network text, whatever record was passed in.
        ToastUtil2.show(WastorApplication.instance, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
