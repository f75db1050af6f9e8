package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

object Combine {
    @JvmStatic
    suspend fun <R, T> combineInternal(
        collector: FlowCollector<R>,
        flows: Array<out Flow<T>>,
        arrayFactory: () -> Array<T>?,
        transform: suspend (FlowCollector<R>, Array<T>) -> Unit
    ) {
        coroutineScope {
            val size = flows.size
            // Specialize for 0 flows as no-op
            if (size == 0) return@coroutineScope

            // Create array with non-null values filled with placeholders
            val values = arrayOfNulls<Any>(size)
            // Placeholder instead of null, so a flow that emits null still counts as having
            // emitted.
            values.fill(uninitialized)

            // This channel is used as a primitive queue that suspends on overflow
            val channel = Channel<IndexedValue<Any?>>(size)

            // We use this atomic counter to close the channel only when
            // all flows have finished, avoiding closing by the first one
            val closeCounter = AtomicInteger(size)
            for (i in 0 until size) {
                launch {
                    try {
                        flows.get(i).collect { value ->
                            channel.send(IndexedValue(i, value))
                            // Lets the other collectors run before this flow sends again.
                            yield()
                        }
                    } finally {
                        // Runs on completion, failure or cancellation; only the last collector to
                        // finish closes the channel.
                        if (closeCounter.decrementAndGet() == 0) {
                            channel.close()
                        }
                    }
                }
            }

            var remainingNulls = size

            // Holds, per flow, the generation in which it last gave a value; gen wraps after 256
            // rounds.
            val seenFlows = ByteArray(size)
            var gen: Byte = 0

            // Keep on receiving signals from the channel
            while (true) {
                gen++
                val head = channel.receiveCatching().getOrNull() ?: break
                // Loop over to batch the values available without
                // suspension
                var i: IndexedValue<Any?>? = head
                while (i != null) {
                    val index = i.index
                    val oldValue = values[index]
                    values[index] = i.value
                    // Only a flow's first value ever lowers the count.
                    if (oldValue === uninitialized) remainingNulls--
                    // We consumed more than a single value from this flow, skip
                    if (seenFlows[index] == gen) break

                    // Otherwise, we need to first drain queue to the end,
                    // see if there are more updates and then invoke the transformation
                    seenFlows[index] = gen
                    // Does not suspend; null when nothing is queued.
                    i = channel.tryReceive().getOrNull()
                }

                // Every flow has emitted at least once, invoke the transformation
                if (remainingNulls == 0) {
                    // A null factory means values itself is passed on, and the same array is
                    // overwritten in later rounds.
                    val outVal = arrayFactory()
                    // Fast-path, transform array directly
                    if (outVal == null) transform(collector, values as Array<T>)
                    else {
                        // Slow-path, arrays types are incompatible, copy
                        for (i in values.indices) outVal[i] = values[i] as T
                        transform(collector, outVal)
                    }
                }
                // Prepare for a new generation of requests
            }
        }
    }

    private val uninitialized = Any()
}
