/*
 * Fetches the avatar-frame list, then passes the data to onSuccess or calls onFailure. Unencrypted
 * requests with network available go through SyncAvatarsLauncher; all others go to
 * syncAvatarsDispatcher, and unencrypted ones are signed first.
 */
package com.torlarex.wpty.page.activity.user

import com.torlarex.wpty.WastorApplication
import unnamed.ApiResult
import unnamed.AvatarFrameListResult
import unnamed.CallExecutor
import unnamed.RequestBodyBuilder

suspend fun retrofitGetRequest(
    params: MutableMap<String, Any?>?,
    encrypt: Boolean,
    onSuccess: (AvatarFrameListResult?) -> Unit,
    onFailure: (() -> Unit)?
) {
    val result = if (!encrypt && WastorApplication.isNetworkAvailable) {
        CallExecutor.runScoped(SyncAvatarsLauncher(true, params))
    } else {
        if (!encrypt) {
            RequestBodyBuilder.sign(params)
        }
        // encrypt is passed as both syncFlag and encrypt, so the record is marked sync only for
        // encrypted calls.
        CallExecutor.runScoped { syncAvatarsDispatcher(encrypt, encrypt, params) }
    }
    if (RequestBodyBuilder.isSuccess(result)) {
        // The cast relies on isSuccess being true only for an ApiResult.Success; any other result
        // type here would throw ClassCastException.
        onSuccess((result as ApiResult.Success<AvatarFrameListResult?>).data)
    } else {
        onFailure?.invoke()
    }
}
