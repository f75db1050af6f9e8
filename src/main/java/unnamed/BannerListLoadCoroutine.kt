package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

/**
 * 获取banner列表（协程版本，带线程切换）
 */
suspend fun bannerListLoadCoroutine(
    isNeedShowToast: Boolean,
    needEncrypt: Boolean,
    param: MutableMap<String, Any>
): ApiResult<List<BannerInfo>> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // The fetch blocks on call.execute(), so it runs on the IO dispatcher. Anything thrown there
    // becomes Error(-1) with the no-network text, except cancellation, which is rethrown.
    return try {
        // 在IO线程执行网络请求
        withContext(Dispatchers.IO) {
            bannerListFetchCoroutine(isNeedShowToast, needEncrypt, param)
        }
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        AppLog.error("WastorRetrofitClient", e)
        ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
