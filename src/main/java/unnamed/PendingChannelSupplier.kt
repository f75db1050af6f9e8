/*
 * Supplies a new unbounded channel of CoroutineScope suspend blocks on every invoke. invoke and
 * createPendingChannel each shift MillerParty.millerSign right three bits and then left one, so
 * one call applies the shift twice.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.Continuation
import miller.MillerParty

object PendingChannelSupplier : Function0<Channel<Function2<CoroutineScope,Continuation<Unit>, Any?>>>{
    private fun createPendingChannel() : Channel<Function2<CoroutineScope, Continuation<Unit>, Any?>> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // UNLIMITED capacity lets senders enqueue pending blocks without ever suspending.
        return Channel(Channel.UNLIMITED)
    }
    override fun invoke(): Channel<Function2<CoroutineScope, Continuation<Unit>, Any?>> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createPendingChannel()
    }

}
