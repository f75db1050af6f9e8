/*
 * Sends a request through RetrofitProvider's service and hands the outcome to the callbacks. It
 * calls makeRequestNoCache when noCache is set or the application cache is off, and makeRequest
 * otherwise. RequestBodyBuilder.isSuccess decides which callback runs.
 */
package com.torlarex.wpty.page.activity.user

import com.torlarex.wpty.WastorApplication
import unnamed.CoroutineRunner
import unnamed.RequestBodyBuilder
import unnamed.RetrofitProvider

suspend fun getRequest(
    map: Map<String, Any>,
    noCache: Boolean,
    onSuccess: (value: Any) -> Unit,
    onFailure: (() -> Unit)?
) {

    val value = if (noCache || !WastorApplication.isCacheEnabled()) {
        // This branch runs with noCache false only when caching is disabled, so only that case
        // signs the map.
        if (!noCache) RequestBodyBuilder.addSignature(map)
        CoroutineRunner.run {
            RetrofitProvider.service()
                .makeRequestNoCache(map)
        }
    } else {
        CoroutineRunner.run {
            RetrofitProvider.service()
                .makeRequest(map)
        }
    }

    if (RequestBodyBuilder.isSuccess(value)) {
        value.onSuccess { onSuccess(it) }
    } else {
        onFailure?.invoke()
    }
}
