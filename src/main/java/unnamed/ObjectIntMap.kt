/*
 * Maps object keys to ints in parallel arrays sorted by e3.a of each key, found by binary search.
 * Keys match by identity, and keys with equal e3.a values sit side by side, where scanForKey
 * checks them one by one. put overwrites in place or opens a gap at the insertion point, doubling
 * both arrays when full.
 */
package unnamed

class ObjectIntMap {
    var size = 0
    var keys = arrayOfNulls<Any>(4)
        private set
    var values = IntArray(4)
        private set
    /**
     * Returns the index, or -(insertion point + 1) when absent.
     */
    private fun indexOfKey(key: Any): Int {
        var lo = 0
        var hi = size - 1

        // Do a binary search for the key.
        val hash = e3.a(key)
        while (lo <= hi) {
            val mid = lo + hi ushr 1
            val hash2 = e3.a(keys[mid])
            if (hash2 < hash) {
                lo = mid + 1
            } else if (hash2 > hash) {
                hi = mid - 1
            } else if (keys[mid] === key) {
                return mid
            } else {
                return scanForKey(mid, key, hash)
            }
        }
        return -(lo + 1) // Not found.
    }

    private fun scanForKey(start: Int, key: Any, hash: Int): Int {
        var i = start
        while (--i >= 0) {
            if (keys[i] === key) {
                return i
            }
            if (e3.a(keys[i]) != hash) {
                break
            }
        }
        i = start + 1
        while (i < size) {
            if (keys[i] === key) {
                return i
            }
            if (e3.a(keys[i]) != hash) {
                break
            }
            i++
        }
        // i lies just past the run of equal hashes, so a new key joins the end of that run.
        return -(i + 1) // Not found.
    }

    fun put(key: Any, value: Int): Int {
        val index: Int
        if (size > 0) {
            index = indexOfKey(key)
            if (index >= 0) {
                val previous = values[index]
                values[index] = value
                return previous
            }
        } else {
            index = -1
        }
        // An index of -3 gives insert 2; the empty-map -1 gives 0.
        val insert = -(index + 1)

        // No existing entry.
        if (size == keys.size) {
            // Allocate larger arrays.
            val newKeys = arrayOfNulls<Any>(keys.size * 2)
            val newValues = IntArray(values.size * 2)
            // Copy entries into new arrays, leaving a gap at index.
            keys.copyInto(newKeys, insert + 1, insert, size)
            values.copyInto(newValues, insert + 1, insert, size)
            keys.copyInto(newKeys, 0, 0, insert)
            values.copyInto(newValues, 0, 0, insert)
            keys = newKeys
            values = newValues
        } else {
            // Shift entries.
            keys.copyInto(keys, insert + 1, insert, size)
            values.copyInto(values, insert + 1, insert, size)
        }
        keys[insert] = key
        values[insert] = value
        ++size
        return -1
    }
}
