/*
 * An output channel for bytes: it takes byteCount bytes from a Buffer2, can flush and close, and
 * reports its IoTimeout.
 */
package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

interface FlowSource : Closeable, Flushable {

    @Throws(IOException::class)
    fun write(source: Buffer2, byteCount: Long)

    @Throws(IOException::class)
    override fun flush()

    fun timeout(): IoTimeout

    @Throws(IOException::class)
    override fun close()
}
