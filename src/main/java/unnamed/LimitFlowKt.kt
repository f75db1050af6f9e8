/*
 * Flow operators that return cold flows. Each collect call wraps the downstream collector in a new
 * stateful collector, so skip counts and matched flags restart on every collection. takeWhile
 * stops upstream by having its collector throw AbortFlowException, which it catches here.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 跳过前 [count] 个值
 */
public fun <T> Flow<T>.drop(count: Int): Flow<T> {
    // A negative count throws IllegalArgumentException; a count of zero forwards everything.
    require(count >= 0) { "Drop count should be non-negative, but had $count" }
    return object : Flow<T> {

        override suspend fun collect(collector: FlowCollector<T>) {
            this@drop.collect(DropCollector(count, collector))
        }
    }
}

/**
 * 跳过开头满足条件的值
 */
public fun <T> Flow<T>.dropWhile(predicate: suspend (T) -> Boolean): Flow<T> {
    return object : Flow<T> {

        override suspend fun collect(collector: FlowCollector<T>) {
            this@dropWhile.collect(DropWhileCollector(collector, predicate))
        }
    }
}

/**
 * 截取满足条件的
 */
public fun <T> Flow<T>.takeWhile(predicate: suspend (T) -> Boolean): Flow<T> =
    object : Flow<T> {

        override suspend fun collect(collector: FlowCollector<T>) {
            // This call's collector instance is the owner that the caught exception is checked
            // against below.
            val take = TakeWhileCollector(predicate, collector)
            try {
                this@takeWhile.collect(take)
            } catch (e: AbortFlowException) {
                e.checkOwnership(owner = take)
            }
        }
    }
