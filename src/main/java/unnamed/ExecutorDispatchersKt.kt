/*
 * Wraps an Executor in a new ExecutorDispatcher so it can serve as a CoroutineDispatcher.
 */
package unnamed

import java.util.concurrent.Executor

fun Executor.toDispatcher(): CoroutineDispatcher {
    if (this is ExecutorLooper) {
        val looper: ExecutorLooper = this
    }
    return ExecutorDispatcher(this)
}
