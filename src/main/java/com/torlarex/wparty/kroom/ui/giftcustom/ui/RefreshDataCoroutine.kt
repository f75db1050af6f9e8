package com.torlarex.wparty.kroom.ui.giftcustom.ui

import com.miller.parties.R
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import miller.MillerParty
import unnamed.ApiResult
import unnamed.ApiResultError
import kotlinx.coroutines.Dispatchers
import unnamed.AppLog
import unnamed.ResourceUtils
import unnamed.WastorCustomizedGiftCards

class RefreshDataCoroutine(
    private val refreshFlag: Boolean,
    private val params: Map<String, Any?>
) {
    /**
     * Moves the blocking request onto the background dispatcher. Cancellation is rethrown; any
     * other Throwable is logged and returned as ApiResultError(-1) with the no-network message.
     */
    suspend fun run(): ApiResult<WastorCustomizedGiftCards> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            return withContext(Dispatchers.Default) {
                RequestGiftCardsCoroutine(refreshFlag, params).request()
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            AppLog.log("WastorRetrofitClient", throwable)
            return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
