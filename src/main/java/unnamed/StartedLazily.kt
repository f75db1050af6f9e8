/*
 * A SharingStarted policy whose command flow emits START once, when the subscription count first
 * goes above zero. The shown code never emits STOP, so sharing is not stopped after subscribers
 * leave. Each collection of the command flow has its own flag, so every sharing coroutine gets its
 * own single START.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlin.jvm.internal.Ref

/**
 * 延迟启动数据流，直到首次出现订阅者订阅。
 */
class StartedLazily : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> = flow {
        val flag = Ref.BooleanRef()
        subscriptionCount.collect(StartedLazilyCollector(flag, this))
    }

    override fun toString(): String = "SharingStarted.Lazily"

    private class StartedLazilyCollector(
        private val flag: Ref.BooleanRef,
        private val collector: FlowCollector<SharingCommand>
    ) : FlowCollector<Int> {
        override suspend fun emit(subscriberCount: Int) {
            emitState(subscriberCount)
        }

        private suspend fun emitState(subscriberCount: Int) {
            // Counts of zero or less are ignored. For example, the counts 0, 1, 0, 2 emit START
            // only at the first 1.
            if (subscriberCount <= 0) return
            if (flag.element) return
            flag.element = true
            collector.emit(SharingCommand.START)
        }
    }
}
