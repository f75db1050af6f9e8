/*
 * Index arithmetic for a vector trie with 32 slots per node.
 */
package unnamed

fun indexSegment(index: Int, shift: Int): Int {
    // Index 100 at shift 5 gives slot 3.
    return index shr shift and 31
}

fun <E> emptyVector(): PersistentVector<E> {
    return PersistentVectorHolders.empty as PersistentVector<E>
}

fun singleElementBuffer(e: Any?) = arrayOfNulls<Any?>(32).also {
    it[0] = e
}

// Rounds (cnt - 1) down to a multiple of 32
fun tailOffset(cnt: Int): Int {
    return cnt - 1 and 31.inv()
}
