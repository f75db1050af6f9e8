package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

class NoNetToast(record: RequestRecord) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Always shows the no-network string, whatever the passed record holds.
        ToastUtil2.show(
            WastorApplication.instance,
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
