package unnamed

import android.util.SparseArray

import com.torlarex.wpty.WastorApplication

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive

import miller.MillerParty

import kotlin.coroutines.coroutineContext

// region 麦位用户信息请求
internal suspend fun WastorRoomMsgListener.micListRequest(
    sb: StringBuffer,
    continuation: CancellableContinuation<Boolean>,
    type: Int,
    seq: Long,
    callback: (List<MicVO>) -> Unit,
    updatedList: List<MicVO>,
    cacheUsers: SparseArray<MicSlot>
) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // The request carries the room id plus the buffer's contents at this moment; later appends to
    // sb are not sent.
    val param = ParamsBuilder.build(getClient().getRoomId(), sb.toString())
    val result = if (WastorApplication.isOnline) {
        coroutineScope {
            reqGet(true, param)
        }
    } else {
        RequestBodyBuilder.logParams(param)
        coroutineScope {
            retryReqGet(false, false, param)
        }
    }
    if (result is ApiResult.ApiResultSuccess) {
        result.value.items?.forEach { item ->
            val uid = item.uid
            // Only uids found in cacheUsers get a user attached and are re-added as free slots.
            // Items with other uids keep their current user.
            var micInfo = cacheUsers.get(uid)
            if (null != micInfo) {
                item.user = micInfo
                micInfo.isOccupied = false
                getClient().addMicSlot(micInfo)
            }
        }
        // A continuation that is still waiting takes the result. The callback runs only when the
        // continuation has already resumed or been cancelled, and the seq check passes.
        if (continuation.isActive) {
            safeResume(continuation, true)
        } else if (shouldProcessSeq(type, seq) && coroutineContext.isActive) {
            callback(updatedList)
        }
    } else {
        // On failure the waiter is still resumed with true, so it does not hang on this request.
        if (continuation.isActive && coroutineContext.isActive) {
            safeResume(continuation, true)
        }
    }
}
// endregion 麦位用户信息请求
