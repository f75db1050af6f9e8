/*
 * Runnable that fetchCollectRooms posts for status 34567 or a failed HTTP call; it toasts the
 * logged server message, or else the join-room network error.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Response

class CollectRoomErrorToast(
	private val response: Response<ResponseBody>,
	private val log: Ref.ObjectRef<RequestLog?>
) : Runnable {
	override fun run() {
		AppToast.show(
			WastorApplication.instance,
			if (response.isSuccessful) {
				log.element?.message
			} else {
				ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
			}
		)
	}
}
