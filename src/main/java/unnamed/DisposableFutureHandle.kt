/*
 * Adapts a Future as a DisposableHandle; disposing cancels it without interrupting a running task.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle
import java.util.concurrent.Future

internal class DisposableFutureHandle(private val future: Future<*>) : DisposableHandle {
    override fun dispose() {
        future.cancel(false)
    }

    override fun toString(): String = "DisposableFutureHandle[$future]"
}
