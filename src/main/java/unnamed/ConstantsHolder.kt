package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The receiver of the request coroutines: the dispatcher they run on and the way back to the
 * main thread.
 */
object ConstantsHolder {

    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun runOnMain(action: Runnable) {
        MainThreadPoster.runOnMain(action)
    }
}
