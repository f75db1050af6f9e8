/*
 * Runs one of two dispatch objects through coroutineScope, chosen by isBackground and app
 * readiness, then passes the success value to onSuccess or calls the optional onFailure.
 */
package com.torlarex.wpty.page.activity.user

import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.coroutineScope
import unnamed.Result2
import unnamed.requestParams

suspend fun getRequestCoroutine2(
    parms: Map<String, Any?>?,
    isBackground: Boolean,
    onSuccess: Function1<Any?, Unit>,
    onFailure: Function0<Unit>?
) {
    val r: Result2<Any?>
    // Foreground calls on a ready app skip prepare; when the app is not ready, only foreground
    // calls run prepare first.
    if (!isBackground && WastorApplication.isReady()) {
        r = coroutineScope(SyncGiftAtlasDispatch(true, parms))
    } else {
        if (!isBackground) {
            requestParams.prepare(parms)
        }
        r = coroutineScope(SyncGiftAtlasWithFlagDispatch(isBackground, isBackground, parms))
    }
    if (requestParams.isSuccess(r)) {
        onSuccess((r as Result2.Success<*>).value)
    } else {
        onFailure?.invoke()
    }
}
