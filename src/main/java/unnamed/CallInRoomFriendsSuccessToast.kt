/*
 * callInRoomFriendsFetchCoroutine posts this, and it reads the record through the shared ObjectRef
 * only when it runs. On HTTP success it shows the record's responseMessage, or else the generic
 * service-error string.
 */
package unnamed

import kotlin.jvm.internal.Ref.ObjectRef


import okhttp3.ResponseBody
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import retrofit2.Response

class CallInRoomFriendsSuccessToast(
    private val response: Response<ResponseBody>,
    private val record: ObjectRef<RequestRecord>
) : Runnable {

    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // 显示Toast
        AppToast.show(
            WastorApplication.getInstance(),
            if (response.isSuccessful) record.element?.responseMessage else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        )
    }
}
