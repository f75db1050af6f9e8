/*
 * Moves callInRoomFriendsFetchCoroutine onto Dispatchers.IO, since it blocks on call.execute().
 * CancellationException is rethrown so the calling coroutine still cancels. Any other throwable is
 * logged and returned as Error(-1) with the no-network text.
 */
package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

suspend fun callInRoomFriendsLoadCoroutine(
    isNeedShowToast: Boolean,
    map: MutableMap<String, Any>
): ApiResult<FocusUserList> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return try {
        // 在IO线程执行网络请求
        val result = withContext(Dispatchers.IO) {
            callInRoomFriendsFetchCoroutine(isNeedShowToast, map)
        }
        result
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        AppLog.error("WastorRetrofitClient", e)
        ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
