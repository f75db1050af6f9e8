/*
 * Fetches profiles for the uids in sb and writes them into the matching cached mic slots. It then
 * either resumes a waiting continuation or passes updatedList to callback. The online and offline
 * paths differ only in the reqGet arguments, and the offline path logs the params first. A failed
 * request can resume the continuation but never calls callback.
 */
package unnamed

import android.util.SparseArray

import com.torlarex.wpty.WastorApplication

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive

import miller.MillerParty

import kotlin.coroutines.coroutineContext

// region 麦位用户信息请求
internal suspend fun RoomMsgListener.micListRequest(
    sb: StringBuffer,
    continuation: CancellableContinuation<Boolean>,
    type: Int,
    seq: Long,
    callback: (List<MicUserInfo>) -> Unit,
    updatedList: List<MicUserInfo>,
    cacheUsers: SparseArray<MicSlot>
) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Builds the query from the client's roomType and the uid string collected in sb.
    val param = ParamsBuilder.build(client.roomType, sb.toString())
    val result = if (WastorApplication.isOnline) {
        coroutineScope {
            WastorRetrofitClient.reqGet<WastorUserInfo.BatchUserRes>(true, params = param)
        }
    } else {
        RequestBodyBuilder.logParams(param)
        coroutineScope {
            WastorRetrofitClient.reqGet<WastorUserInfo.BatchUserRes>(false, false, param)
        }
    }
    if (result is ApiResult.ApiResultSuccess) {
        result.value.list?.forEach { item ->
            val uid = item.uid
            // Only uids found in cacheUsers get the fetched profile written in, stop being placeholders
            // and are cached again. Items with other uids are left alone.
            var micInfo = cacheUsers.get(uid)
            if (null != micInfo) {
                item.copyTo(micInfo)
                micInfo.placeholder = false
                client.cacheUserInfo(micInfo)
            }
        }
        // Resuming takes priority. callback runs only when the continuation has already finished,
        // shouldProcessSeq accepts this type and seq, and this coroutine is not cancelled.
        if (continuation.isActive) {
            continuation.safeResume(true)
        } else if (shouldProcessSeq(type, seq) && coroutineContext.isActive) {
            callback(updatedList)
        }
    } else {
        if (continuation.isActive && coroutineContext.isActive) {
            continuation.safeResume(true)
        }
    }
}
// endregion 麦位用户信息请求
