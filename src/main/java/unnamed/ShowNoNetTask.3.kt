package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

/**
 * Always shows the no-network text. The record argument does not change the message.
 */
class ShowNoNetTask(record: RequestRecord?) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // 无网络
        ToastUtil2.showShort(
            WastorApplication.instance(),
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
