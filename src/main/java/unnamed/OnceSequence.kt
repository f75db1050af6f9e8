package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * A sequence which can be iterated only once; every [iterator] call after the first throws [IllegalStateException].
 */
internal class OnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val sequenceRef = AtomicReference<Sequence<T>?>(sequence)

    /**
     * getAndSet clears the reference atomically, so even across threads only one caller gets the
     * sequence.
     */
    override fun iterator(): Iterator<T> = checkNotNull(sequenceRef.getAndSet(null)) {
        "This sequence can be consumed only once."
    }.iterator()
}
