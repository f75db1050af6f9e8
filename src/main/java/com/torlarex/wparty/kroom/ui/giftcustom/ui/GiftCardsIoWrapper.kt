package com.torlarex.wparty.kroom.ui.giftcustom.ui

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResult
import unnamed.ApiResult.ApiResultError
import unnamed.AppLog
import unnamed.ResourceUtils
import unnamed.WastorCustomizedGiftCards

class GiftCardsIoWrapper(
    private val recordFlag: Boolean,
    private val encrypt: Boolean,
    private val params: Map<String?, Any?>?
) {
    /**
     * Moves the blocking request onto Dispatchers.IO. Anything thrown from that block, other than
     * cancellation, becomes the same no-network error that GiftCardsRequest returns.
     */
    suspend fun load(): ApiResult<WastorCustomizedGiftCards> {
        return try {
            withContext(Dispatchers.IO) {
                GiftCardsRequest(recordFlag, encrypt, params).load()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            AppLog.i("WastorRetrofitClient", t)
            ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
