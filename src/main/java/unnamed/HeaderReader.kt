/*
 * Reads lines from a TextSource until the first empty one and collects them into a HeaderSet. All
 * the lines of a header block share one length budget.
 */
package unnamed

import java.io.IOException

class HeaderReader(val source: TextSource) {
    /**
     * Starts at 256 KiB and drops by each line's length. This class never resets it, so it limits
     * the total across every readLine call on this reader, not each line alone.
     */
    var limit = HEADER_LIMIT

    @Throws(IOException::class)
    fun readHeaders(): HeaderSet {
        val result = HeaderSet.Builder()
        while (true) {
            val line = readLine()
            if (line.isEmpty()) break
            result.addLine(line)
        }
        return result.build()
    }

    @Throws(IOException::class)
    fun readLine(): String {
        val line = source.readLine(limit)
        limit -= line.length
        return line
    }

    companion object {
        private const val HEADER_LIMIT: Long = 256L * 1024L
    }
}
