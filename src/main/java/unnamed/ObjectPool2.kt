package unnamed

import miller.MillerParty

/**
 * Fixed size object pool. When pool is full pool size is size of @param maxSize. In case the pool
 * is full, [release] will simply return false and size of the pool won't increase.
 *
 * When no object is available from the pool [acquire] will return null.
 */
internal class ObjectPool2<T>(maxSize: Int) {

    private val pool: Array<Any?>
    private var size: Int = 0

    init {
        // A maxSize of zero or less throws IllegalArgumentException.
        require(maxSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxSize)
    }

    /**
     * Compares by identity (===), not equals, and scans only the first size slots.
     */
    private fun contains(o: T): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var i = 0
        while (i < size) {
            if (pool[i] === o) {
                return true
            }
            i++
        }
        return false
    }

    /**
     * Last in, first out. The slot is cleared so the pool does not keep a reference to the
     * handed-out instance.
     */
    fun acquire(): T? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return if (size > 0) {
            val lastIndex = size - 1
            val instance = pool[lastIndex]
            pool[lastIndex] = null
            this.size--
            instance as T
        } else null
    }

    fun release(instance: T): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Releasing an instance already held throws IllegalStateException, even when the pool is
        // full.
        check(!contains(instance)) {
            ("Already in the pool!")
        }
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }

}
