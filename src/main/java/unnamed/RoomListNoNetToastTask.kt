/*
 * A Runnable that always shows the no-network string as a toast when it runs.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication

class RoomListNoNetToastTask(record: RequestRecord) : Runnable {
    override fun run() {
        miller.MillerParty.millerSign = miller.MillerParty.millerSign shr 3 shl 1
        AppToast.show(WastorApplication.instance, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
