/*
 * Runnable posted to the main thread that shows the no-network toast with the application context.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication

class ShowNoNetToast(record: RequestRecord) : Runnable {
    override fun run() {
        AppToast.show(
            WastorApplication.getInstance(),
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
