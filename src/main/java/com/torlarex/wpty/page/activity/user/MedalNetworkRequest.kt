/*
 * Moves MedalNetworkCall's blocking work onto the coroutine context from mb0.b(), so callers can
 * await it without blocking their own thread.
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

class MedalNetworkRequest(
    private val encrypt: Boolean,
    private val request: Boolean,
    private val forceNonce: Map<String, Any?>
) {
    
    suspend fun execute(): ApiResult<AvatarFrameResult> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            withContext(mb0.b()) {
                MedalNetworkCall(encrypt, request, forceNonce).execute()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            AppLog.i("WastorRetrofitClient", t)
            ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
