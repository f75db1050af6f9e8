package com.torlarex.wpty.page.activity.user

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResult
import unnamed.WastorRetrofitClient

/**
 * Posts [params] off the main thread and hands the answer back on the calling coroutine:
 * [success] with the response data, or [failure] on any error code or a failed call.
 */
suspend inline fun <reified T> errorRequest(
    params: Map<String, Any?>,
    retry: Boolean,
    success: (T) -> Unit,
    failure: () -> Unit
) {
    val result = withContext(Dispatchers.IO) { WastorRetrofitClient.reqPost<T>(params, true, retry) }
    if (result is ApiResult.Success<T>) success(result.data) else failure()
}
