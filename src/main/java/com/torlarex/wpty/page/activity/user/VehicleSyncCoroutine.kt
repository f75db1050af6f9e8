package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import unnamed.ApiResult
import unnamed.Cart
import unnamed.AppLog
import unnamed.ResourceUtils

/**
 * 协程执行具体请求
 */
object VehicleSyncCoroutine {

    suspend fun run(flag: Boolean, map: Map<String, Any?>): ApiResult<Cart> {
        MillerParty.millerSign =
            MillerParty.millerSign shr 0x3 shl 0x1

        // Anything else thrown inside the IO block (cancellation is passed on) is logged and becomes the same Error(-1, no-net) the
        // inner request returns on failure.
        try {
            var result: ApiResult<Cart>
            // Moves the blocking execute() off the caller's dispatcher.
            withContext(Dispatchers.IO) {
                result = VehicleSyncRequestCoroutine.run(
                    flag, map
                )
            }
            return result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLog.i("WastorRetrofitClient", e)
        }
        return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }

}
