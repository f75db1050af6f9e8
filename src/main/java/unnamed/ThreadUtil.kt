package unnamed

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlin.coroutines.CoroutineContext

/**
 * The app's background work: a shared thread pool, the main-thread handler, and a coroutine scope
 * on the IO dispatcher.
 */
object ThreadUtil {

    private val pool: ExecutorService = Executors.newCachedThreadPool()
    private val inOrder: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val ioScope = IoScope()

    /** The IO coroutine scope, reached as ThreadUtil.instance.getIoScope(). */
    class IoScope : CoroutineScope {
        val ioContext: CoroutineContext = Dispatchers.IO
        override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO
    }

    @JvmStatic
    val instance: ThreadUtil
        get() = this

    fun getIoScope(): IoScope = ioScope

    @JvmStatic
    fun execute(runnable: Runnable) {
        pool.execute(runnable)
    }

    /** Runs one task at a time, in the order handed over (a read of what the tasks before it store sees it stored). */
    @JvmStatic
    fun executeInOrder(runnable: Runnable) {
        inOrder.execute(runnable)
    }

    @JvmStatic
    fun submit(runnable: Runnable): Future<*> = pool.submit(runnable)

    @JvmStatic
    fun runAsync(runnable: Runnable) {
        pool.execute(runnable)
    }

    @JvmStatic
    fun runInBackground(runnable: Runnable) {
        pool.execute(runnable)
    }

    @JvmStatic
    fun executeParallel(runnable: Runnable) {
        pool.execute(runnable)
    }

    /** Starts an AsyncTask on the shared pool, so several run at once. */
    @JvmStatic
    fun executeParallel(task: AsyncTask<Any?, *, *>) {
        task.executeOnExecutor(pool)
    }

    @JvmStatic
    fun execute(task: AsyncTask<Any?, *, *>) {
        task.executeOnExecutor(pool)
    }

    /** Runs on the main thread. */
    @JvmStatic
    fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    @JvmStatic
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = ioScope.launch(block = block)

    @JvmStatic
    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = ioScope.launch(block = block)

    @JvmStatic
    fun newBackgroundThread(runnable: Runnable): Thread = newThread(runnable, "background", Thread.NORM_PRIORITY - 1)

    @JvmStatic
    fun newBlockingThread(runnable: Runnable): Thread = newThread(runnable, "blocking", Thread.NORM_PRIORITY)

    @JvmStatic
    fun newLiteThread(runnable: Runnable): Thread = newThread(runnable, "lite", Thread.MIN_PRIORITY)

    @JvmStatic
    fun newScheduledThread(runnable: Runnable): Thread = newThread(runnable, "scheduled", Thread.NORM_PRIORITY)

    private fun newThread(runnable: Runnable, name: String, priority: Int): Thread =
        Thread(runnable, "wastor-$name").apply { this.priority = priority }
}
