package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

/**
 * Posted to the main thread after a request throws. It shows the no-network text.
 */
class NoNetToast(requestRecord: RequestRecord):Runnable
{
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ToastUtil2.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
    }
}
