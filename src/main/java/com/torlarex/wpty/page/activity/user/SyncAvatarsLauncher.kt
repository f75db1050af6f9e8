package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import miller.MillerParty
import unnamed.ApiResult
import unnamed.ApiResultError
import unnamed.AppLog
import unnamed.ResourceUtils
import unnamed.WastorUserAvatarItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the blocking request on the IO dispatcher; cancellation is rethrown, any other throwable is returned as a -1 no-network
 * error.
 */
internal suspend fun syncAvatarsLauncher(
    forceRefresh: Boolean,
    data: Map<String, Any?>
): ApiResult<WastorUserAvatarItem> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return try {
        withContext(Dispatchers.IO) {
            syncAvatarsRequest(forceRefresh, data)
        }
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        AppLog.logError("WastorRetrofitClient", e)
        ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
