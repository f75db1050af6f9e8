package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspending GET and POST of one backend action: the call of [WastorRetrofitClient] runs on the IO
 * dispatcher, so a view model can await it from its own scope. The second argument is accepted
 * for the callers' form and not read.
 */
object HttpRequester {
    suspend inline fun <reified T> get(encode: Boolean, tag: Any?, params: Map<out String?, Any?>?): ApiResult<T> =
        withContext(Dispatchers.IO) { WastorRetrofitClient.reqGet<T>(encode, params = params) }

    suspend inline fun <reified T> post(encode: Boolean, tag: Any?, retry: Boolean, params: Map<out String?, Any?>?): ApiResult<T> =
        withContext(Dispatchers.IO) { WastorRetrofitClient.reqPost<T>(params, encode, retry) }
}
