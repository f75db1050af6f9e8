/*
 * A flow whose producer block runs through the channel-flow builder and fills a channel. After the
 * block returns, the flow requires that the channel is already closed for sending, and throws
 * otherwise. Fusion goes through create, which rebuilds this same class, so the check stays in
 * place after buffer or context operators are applied.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CallbackFlow<T>(
  private val collectBlock: suspend ProducerScope<T>.() -> Unit,
  context: CoroutineContext = EmptyCoroutineContext,
  capacity: Int = Channel.BUFFERED,
  onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowBuilder<T>(collectBlock, context, capacity, onBufferOverflow) {

  override suspend fun collectTo(scope: ProducerScope<T>) {
    // The parent runs the producer block to completion first, so the closed-channel check below
    // only sees the state the block left behind.
    super.collectTo(scope)
    // the block must have closed the channel via awaitClose
    check(scope.isClosedForSend) {
      "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, " +
        "a callback/listener may leak in case of external cancellation.\n" +
        "See callbackFlow API documentation for the details."
    }
  }

  /**
   * Rebuilding CallbackFlow rather than a plain builder keeps the awaitClose check when operators
   * change the context, capacity or overflow policy.
   */
  override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
    CallbackFlow(collectBlock, context, capacity, onBufferOverflow)
}
