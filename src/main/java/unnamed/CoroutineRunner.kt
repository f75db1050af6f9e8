package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Runs a request's blocking block on the IO dispatcher from a coroutine and gives back what it
 * returns. Callers name the one step in several ways.
 */
object CoroutineRunner {
    @JvmStatic
    suspend fun <T> execute(callExecutor: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(Dispatchers.IO, callExecutor)

    suspend fun <T> run(block: suspend CoroutineScope.() -> T): T = execute(block)
    suspend fun <T> runScoped(block: suspend CoroutineScope.() -> T): T = execute(block)
    suspend fun <T> runInScope(block: suspend CoroutineScope.() -> T): T = execute(block)
    suspend fun <T> runSuspend(block: suspend CoroutineScope.() -> T): T = execute(block)
    suspend fun <T> runCoroutine(block: suspend CoroutineScope.() -> T): T = execute(block)
    suspend fun <T> scope(block: suspend CoroutineScope.() -> T): T = execute(block)

    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)
}
