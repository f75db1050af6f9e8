/*
 * Runs SyncMedalsRequest on the coroutine context from mb0.b() and turns any failure except
 * cancellation into a no-network error result.
 */
package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import miller.MillerParty
import unnamed.ApiResult
import unnamed.AvatarFrameResult
import unnamed.AppLog
import unnamed.ResourceUtils
import unnamed.mb0

class MedalCacheRequest(
    private val isCache: Boolean,
    private val params: Map<String, Any?>
) {
    
    suspend fun execute(): ApiResult<AvatarFrameResult> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            withContext(mb0.b()) {
                SyncMedalsRequest(isCache, params).execute()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            AppLog.i("WastorRetrofitClient", t)
            // Every other failure is logged and mapped to code -1 with the no-network string.
            ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
