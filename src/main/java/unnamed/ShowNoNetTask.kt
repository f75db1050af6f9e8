/*
 * Runnable posted to the main thread that shows the no-network toast.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication

class ShowNoNetTask(record: RequestRecord?) : Runnable {
    override fun run() {
        AppToast.showToast(WastorApplication.application, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
