/*
 * Coroutine exception handler that writes each uncaught throwable to AppLog under a fixed tag and
 * does nothing else, so the failure is not rethrown; the caller supplies the context key.
 */
package unnamed

import miller.MillerParty
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LoggingExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppLog.log("WastorBasicFloatingView", "CoroutineExceptionHandler throwable=$throwable")
    }

}
