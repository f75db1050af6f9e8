/*
 * Runnable that shows the no-network string as a toast when run.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication

class CollectRoomCachedNoNetToast(log: RequestLog) : Runnable {
	override fun run() {
		AppToast.show(
			WastorApplication.instance,
			ResourceUtils.getString(R.string.wastor_no_net)
		)
	}
}
