/*
 * Cuts each incoming byte buffer into 128-byte chunks for a per-chunk step, until the buffer ends
 * or a stop flag is set. A background looper thread, started at construction, runs only the
 * cleanup that stop() posts: deleting the decoder cache directory and quitting that thread.
 */
package com.torlarex.wpty.agora

import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.Keep
import miller.MillerParty
import java.io.File
import unnamed.FileStorageUtil
import unnamed.WastorConstants

class WastorAccDecoder(private val callback: (String, Int) -> Unit) {
    private var handler: Handler? = null
    private var stopped = false

    init {
        val thread = HandlerThread("bg_thread")
        thread.start()
        handler = Handler(thread.looper)
    }

    // Feeds the buffer to processChunk in 128-byte pieces until it is used up or stop() is called.
    @Keep
    fun onDataCallback(playBuf: ByteArray) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val decoded = ByteArray(20480)
        val chunk = ByteArray(128)
        var pos = 0
        val total = playBuf.size
        while (!stopped) {
            // chunkLen is whatever remains, capped at 128, so a 300-byte buffer yields 128, 128,
            // then 44, and an empty buffer leaves the loop at once.
            val chunkLen = minOf(128, total - pos)
            if (chunkLen <= 0) break
            System.arraycopy(playBuf, pos, chunk, 0, chunkLen)
            pos += chunkLen
            processChunk(chunk, decoded)
        }
    }

    private fun processChunk(input: ByteArray, output: ByteArray) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    fun stop() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        stopped = true
        // Pending posts are cleared first so cleanup runs next; once it has run, handler is null
        // and any later stop() posts nothing.
        handler?.removeCallbacksAndMessages(null)
        handler?.post { releaseResources() }
    }

    private fun releaseResources() {
        MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
        FileStorageUtil.deleteRecursively(File(WastorConstants.decoderCachePath))
        handler?.looper?.quit()
        handler = null
    }
}
