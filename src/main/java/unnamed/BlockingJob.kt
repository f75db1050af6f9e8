/*
 * Lets a thread wait for this job by parking the owner thread, with B unparking it when called
 * from any other thread. joinBlocking calls E0 on the optional event loop, then parks in a loop
 * until i0() returns true, and calls z0 in a finally block. It then reads the final state and
 * throws the field a of a cv state instead of returning it.
 */
package unnamed

import java.util.concurrent.locks.LockSupport

class BlockingJob<T>(p: p20, private val ownerThread: Thread, private val eventLoop: ki0?) : j<T>(p, true, true) {
    override fun t0(): Boolean = true

    override fun B(state: Any?) {
        val currentThread = Thread.currentThread()
        if (currentThread != ownerThread) {
            n0.a()
            LockSupport.unpark(ownerThread)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun joinBlocking(): T {
        n0.a()
        try {
            eventLoop?.E0()
            try {
                while (true) {
                    if (Thread.interrupted()) throw InterruptedException().also { H(it) }
                    // Without an event loop, each park has no time limit and ends only on an
                    // unpark or an interrupt.
                    val parkNanos = eventLoop?.H0() ?: Long.MAX_VALUE
                    if (i0()) break
                    n0.a()
                    LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                eventLoop?.z0()
            }
        } finally {
            n0.a()
        }
        // now return result
        val state = q81.h(l0())
        (state as? cv)?.let { throw it.a }
        return state as T
    }
}
