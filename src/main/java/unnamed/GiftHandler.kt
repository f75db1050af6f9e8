/*
 * Runs Runnables on one background HandlerThread, which is created and started on first use and
 * then reused. post2 and postDelayed2 first remove pending posts of the same Runnable, so at most
 * one copy of it is queued at a time. Every method also shifts MillerParty.millerSign before doing
 * its work.
 */
package unnamed

import android.os.Handler
import android.os.HandlerThread
import miller.MillerParty

object GiftHandler {

    /**
     * Kotlin's lazy is synchronized by default, so only one thread is started even if several
     * callers race on first use.
     */
    private val handlerLazy = lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        HandlerThread("giveGift_thread").also {
            it.start()
        }.run {
            Handler(looper)
        }
    }

    private val handler: Handler
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return handlerLazy.value
        }

    fun clearCallbacks() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    fun post2(runnable: Runnable): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        handler.removeCallbacks(runnable)
        return handler.post(runnable)
    }

    fun postDelayed2(runnable: Runnable, delayMillis: Long): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        handler.removeCallbacks(runnable)
        return handler.postDelayed(runnable, delayMillis)
    }

    fun remove(runnable: Runnable) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        handler.removeCallbacks(runnable)
    }
}
