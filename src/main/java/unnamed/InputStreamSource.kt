/*
 * Adapts a blocking InputStream to Source2. Each read checks the timeout, copies into the sink's
 * writable tail segment and updates the sink's size. It returns the byte count, or -1 at end of
 * stream.
 */
package unnamed

import java.io.IOException
import java.io.InputStream

class InputStreamSource(private val input: InputStream, private val timeout: Timeout) : Source2 {
    override fun read(sink: Buffer2, byteCount: Long): Long {
        if (byteCount == 0L) return 0L
        if (byteCount < 0) throw IllegalArgumentException("byteCount < 0: $byteCount")

        try {
            timeout.throwIfReached()
            val tail = sink.writableSegment(1)
            // Copies at most the free room in one 8192-byte segment: with tail.limit 8000 and
            // byteCount 1000 it reads up to 192.
            val maxToCopy = minOf(byteCount, (8192L - tail.limit)).toInt()
            val bytesRead = input.read(tail.data, tail.limit, maxToCopy)

            if (bytesRead == -1) {
                // A tail left empty at end of stream is unlinked from the sink and recycled.
                if (tail.pos == tail.limit) {
                    sink.head = tail.pop()
                    SegmentPool.recycle(tail)
                }
                return -1
            }

            tail.limit += bytesRead
            sink.size += bytesRead
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            if (e.isAndroidAssertionError()) throw IOException(e)
            throw e
        }
    }

    override fun timeout(): Timeout = timeout

    override fun close() = input.close()

    override fun toString(): String = "source($input)"
}
