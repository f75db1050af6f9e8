/*
 * Runnable that shows the no-network string as an app toast when run.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication

class NoNetToastAlt(record: RequestRecord) : Runnable {
    override fun run() {
        AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
    }
}
