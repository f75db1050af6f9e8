package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Posts backend requests off the main thread and hands back a [Result2]: the response_data as T,
 * or the failure code and message.
 */
object WastorCallManager {
    /** For a logged-in user: the params are coded, so they go out with the login's common params. */
    suspend inline fun <reified T> createCoroutineMaCallWithLoginAssist(encode: Boolean, tag: Any?, params: Map<String, Any?>): Result2<T> =
        createCoroutineMaCall(encode, tag, false, params)

    suspend inline fun <reified T> createCoroutineMaCall(encode: Boolean, tag: Any?, retry: Boolean, params: Map<String, Any?>): Result2<T> =
        withContext(Dispatchers.IO) {
            when (val result = WastorRetrofitClient.reqPost<T>(params, encode, retry)) {
                is ApiResult.Success -> Result2.Success(result.data)
                is ApiResult.Error -> Result2.Failure(result.code, result.msg)
            }
        }
}
