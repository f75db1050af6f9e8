package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

/**
 * Main-thread toast with the fixed no-network message, posted after the ranking request throws.
 */
internal class NoNetToast(
    private val requestRecord: RequestRecord,
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ToastUtil2.show(
            WastorApplication.getInstance(),
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
