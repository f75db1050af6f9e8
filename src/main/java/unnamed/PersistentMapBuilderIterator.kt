/*
 * Iterates a mutable hash-trie map builder and lets the caller remove entries or update values
 * through the iterator. It keeps a copy of the builder's modification count and compares it before
 * each step, so changes made outside the iterator throw ConcurrentModificationException. After its
 * own put or remove, it rebuilds the cursor path by walking down to the upcoming key's hash. It
 * then copies the count again, so iteration resumes at that same key.
 */
package unnamed

import java.util.ConcurrentModificationException

open class PersistentMapBuilderIterator<K, V, T>(
    val builder: TrieMapBuilder<K, V>,
    path: Array<TrieNodeCursor<K, V, T>>,
) : TrieNodeBuilderBase<K, V, T>(builder.rootNode(), path) {

    var lastKey: K? = null

    var canRemove = false

    var modCount = builder.modificationCount()

    private fun checkNotModified() {
        if (builder.modificationCount() != modCount) {
            throw ConcurrentModificationException()
        }
    }

    private fun checkCanRemove() {
        if (!canRemove) throw IllegalStateException()
    }

    /**
     * Points the cursor stack at element again. Each depth uses the next 5 hash bits (depth 2 uses
     * shift 10) and stops where the key is stored as an entry. Past shift 30, which depth 7
     * reaches, keys are scanned one by one.
     */
    private fun removeRecursive(indexSeed: Int, node: HashTrieNode<*, *>, element: K?, depth: Int) {
        val shift = depth * 5
        if (shift > 30) {
            // Maximal depth reached: step through the keys until the element is found
            pathNodes()[depth].reset(node.buffer(), node.buffer().size, 0)
            while (pathNodes()[depth].currentKey() != element)
                pathNodes()[depth].moveToNextKey()
            markPathEnd(depth)
            return
        }
        val bitpos = 1 shl TrieIndex.indexSegment(indexSeed, shift)
        if (node.hasEntryAt(bitpos)) {
            // Element stored directly in this node:
            val buffer = node.entryKeyIndex(bitpos)
            pathNodes()[depth].reset(node.buffer(), node.entryCount() * 2, buffer)
            markPathEnd(depth)
            return
        }
        val index = node.nodeIndex(bitpos)
        val child = node.nodeAtIndex(index)
        pathNodes()[depth].reset(node.buffer(), node.entryCount() * 2, index)
        removeRecursive(indexSeed, child, element, depth + 1)
    }

    fun setValue(key: K, value: V) {
        if (!builder.containsKey(key)) return
        val builder = builder
        if (this.hasNext()) {
            val element = upcomingKey()
            builder.put(key, value)
            removeRecursive(element.hashCode(), builder.rootNode(), element, 0)
        } else {
            builder.put(key, value)
        }
        modCount = builder.modificationCount()
    }

    override fun next(): T {
        checkNotModified()
        // Read before super.next() moves past it, so that remove knows which key to delete.
        lastKey = upcomingKey()
        canRemove = true
        return super.next()
    }

    override fun remove() {
        checkNotModified()
        checkCanRemove()
        val builder = builder
        if (this.hasNext()) {
            // Read before the mutation, because removing can change the shape of the trie and
            // leave the current cursors pointing at the wrong place.
            val element = upcomingKey()
            builder.remove(lastKey)
            removeRecursive(element.hashCode(), builder.rootNode(), element, 0)
        } else
            builder.remove(lastKey)
        lastKey = null
        canRemove = false
        modCount = builder.modificationCount()
    }
}
