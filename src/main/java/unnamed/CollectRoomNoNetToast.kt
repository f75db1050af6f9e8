/*
 * Runnable that shows the no-network string as a toast; fetchCollectRooms posts it after an
 * exception.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication

class CollectRoomNoNetToast(log: RequestLog) : Runnable {
	override fun run() {
		AppToast.show(
			WastorApplication.instance,
			ResourceUtils.getString(R.string.wastor_no_net)
		)
	}
}
