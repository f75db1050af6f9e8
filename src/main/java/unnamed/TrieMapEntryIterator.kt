package unnamed

/**
 * Iterator over map entries, read as key/value pairs from the buffer.
 */
class TrieMapEntryIterator<K, V> : TrieNodeIterator<K, V, Map.Entry<K, V>>() {
    @Suppress("UNCHECKED_CAST")
    override fun next(): Map.Entry<K, V> {
        checkHasNext(hasNextKey())
        // Keys and values alternate in the buffer, so each entry advances the index by 2.
        setIndex(getIndex() + 2)
        return MapEntry<K, V>(getBuffer()[getIndex() - 2] as K, getBuffer()[getIndex() - 1] as V)
    }
}
