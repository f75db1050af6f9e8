/*
 * Supplies a fresh unbounded channel of suspend blocks taking a CoroutineScope each time it is
 * invoked. Every invoke rewrites MillerParty.millerSign twice, once here and once in
 * createChannel, each time shifting it right three bits and then left one.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.Continuation
import miller.MillerParty

object ChannelSupplier : Function0<Channel<Function2<CoroutineScope, Continuation<Unit>, Any?>>> {
    private fun createChannel() : Channel<Function2<CoroutineScope, Continuation<Unit>, Any?>>{
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // With Channel.UNLIMITED a send never suspends, because the buffer grows as needed.
        return Channel(Channel.UNLIMITED)
    }

    override fun invoke(): Channel<Function2<CoroutineScope, Continuation<Unit>, Any?>> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createChannel()
    }
}
