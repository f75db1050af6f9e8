/*
 * Merges several flows into one channel-backed flow. Each source is collected in its own coroutine
 * inside the producer scope, and every coroutine sends into the same channel. Emissions from
 * different sources therefore interleave in arrival order. The channel closes only after all of
 * those child coroutines finish.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.SendingCollector

class ChannelLimitedFlowMerge<T>(
	private val sources: Iterable<Flow<T>>,
	context: CoroutineContext = EmptyCoroutineContext,
	capacity: Int = Channel.BUFFERED,
	onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

	/**
	 * ChannelFlow calls this when fusing operators such as buffer or flowOn. It keeps the same
	 * sources and applies the fused context, capacity and overflow policy.
	 */
	override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> {
		return ChannelLimitedFlowMerge(sources, context, capacity, onBufferOverflow)
	}

	override fun produceImpl(scope: CoroutineScope): ReceiveChannel<T> {
		return scope.produce(context, capacity, block = collectToFun)
	}

	/**
	 * This returns right after launching. produce keeps the channel open until the launched
	 * children complete, and a failure in one source cancels the others.
	 */
	override suspend fun collectTo(scope: ProducerScope<T>) {
		val collector = SendingCollector(scope)
		// All sources are launched at once, one coroutine per source.
		sources.forEach { source ->
			scope.launch {
				source.collect(collector)
			}
		}
	}
}
