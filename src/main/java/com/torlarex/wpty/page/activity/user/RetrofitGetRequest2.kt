/*
 * Picks MedalCacheRequest or MedalNetworkRequest, then routes the outcome to a callback: encrypt
 * receives the success data, request is invoked on failure.
 */
package com.torlarex.wpty.page.activity.user

import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import unnamed.ApiResult
import unnamed.RequestBodyBuilder
import unnamed.v63

class RetrofitGetRequest2(
    private val params: Map<String, Any?>,
    private val shouldSave: Boolean,
    private val encrypt: (Any?) -> Unit,
    private val request: (() -> Unit)?
) {
    
    suspend fun execute() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // With shouldSave false and a connection, the cache request runs with isCache true;
        // otherwise params are signed when shouldSave is false, and shouldSave fills both network
        // flags.
        val result: ApiResult<*> = if (!shouldSave && WastorApplication.isNetworkConnected()) {
            v63.c {
                MedalCacheRequest(true, params).execute()
            }
        } else {
            if (!shouldSave) {
                RequestBodyBuilder.sign(params)
            }
            v63.c {
                MedalNetworkRequest(shouldSave, shouldSave, params).execute()
            }
        }
        
        if (RequestBodyBuilder.isSuccess(result)) {
            val successResult = result as ApiResult.Success<*>
            encrypt(successResult.data)
        } else {
            // A null request callback means failures are dropped silently.
            request?.invoke()
        }
    }
}
