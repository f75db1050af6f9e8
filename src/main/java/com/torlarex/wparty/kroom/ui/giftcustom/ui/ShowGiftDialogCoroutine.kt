/*
 * Builds the request map from GiftRequests.getCustomizedGiftCards, loads the cards on the IO
 * dispatcher and hands the ApiResult to the dialog's callbacks. Outside test mode the map first
 * goes through RequestBodyBuilder.addParams and is loaded with GiftCardsRequest. In test mode it
 * goes unchanged to GiftCardsShowRequest. Either way, any failure other than cancellation becomes
 * ApiResult.Error(-1, no-network text).
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import androidx.fragment.app.FragmentManager
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import miller.MillerParty
import unnamed.ApiResult
import unnamed.GiftRequests
import unnamed.AppLog
import unnamed.RequestBodyBuilder
import unnamed.ResourceUtils
import unnamed.WastorCustomizedGiftCards

/** Loads the customized gift cards and passes the result to the dialog's callbacks. */
suspend fun showGiftDialogCoroutine(dialog: GiftCustomDialog, fragmentManager: FragmentManager, tag: String) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    val map = GiftRequests.getCustomizedGiftCards()
    val result: ApiResult<WastorCustomizedGiftCards>
    if (!WastorApplication.Companion.isTestMode()) {
        RequestBodyBuilder.addParams(map)
        result = coroutineScope {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Errors other than cancellation become ApiResult.Error so the dialog callbacks below run.
            try {
                // withContext runs the blocking load on an IO thread and resumes here with its
                // result.
                withContext(Dispatchers.IO) { GiftCardsRequest(false, false, map).load() }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the caller still cancels, instead of turning into an
                // error result.
                throw e
            } catch (e: Throwable) {
                AppLog.logError("WastorRetrofitClient", e)
                ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    } else {
        result = coroutineScope {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            try {
                withContext(Dispatchers.IO) { GiftCardsShowRequest(true, map).load() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AppLog.logError("WastorRetrofitClient", e)
                ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    }
    // The onSuccess call is nested inside onFailure, so the result goes to OnGiftCardsLoaded first
    // and the value it returns goes to OnGiftCardsError.
    RequestBodyBuilder.onFailure(
        RequestBodyBuilder.onSuccess(
            result,
            OnGiftCardsLoaded(dialog, fragmentManager, tag)
        ),
        OnGiftCardsError(dialog)
    )
}
