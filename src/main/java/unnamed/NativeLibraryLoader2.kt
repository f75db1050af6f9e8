/*
 * Loads the native library through MillpaSo.loadLibrary, remembers success in loaded, and passes
 * the outcome to an optional callback. whenLoaded returns the current flag at once and, if not
 * loaded yet, posts an attempt to the main thread, so its result predates that attempt.
 */
package unnamed

import com.telmetia.jni.MillpaSo

import miller.MillerParty

object NativeLibraryLoader2 {

    private var loaded = false

    private var attempts = 0


    fun loadNative(callback: ((Boolean) -> Unit)?) {
        tryLoadNative(callback)
    }

    fun whenLoaded(callback: ((Boolean) -> Unit)? = null): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (!loaded) {
            MainThreadPoster.postOnMain { tryLoadNative(callback) }
        } else {
            callback?.invoke(loaded)
        }
        return loaded
    }


    private fun tryLoadNative(callback: ((Boolean) -> Unit)?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (loaded) {
            callback?.invoke(loaded)
            return
        }
        // After ten failed attempts, later calls return without invoking the callback.
        if (attempts >= 10) return
        attempts++

        loaded = MillpaSo.loadLibrary()
        callback?.invoke(loaded)
    }

}
