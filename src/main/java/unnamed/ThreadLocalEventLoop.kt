/*
 * Keeps one ki0 per thread in a thread-local. getOrCreateEventLoop builds one with ni0.a() on a
 * thread's first call and stores it, while resetEventLoop and setEventLoop replace the stored
 * value.
 */
package unnamed

internal object ThreadLocalEventLoop {
    private val threadLocal = rd3.a<ki0>(o73("ThreadLocalEventLoop"))

    fun getEventLoopOrNull(): ki0? = threadLocal.get()

    fun getOrCreateEventLoop(): ki0 = threadLocal.get() ?: ni0.a().also { threadLocal.set(it) }

    fun resetEventLoop() {
        threadLocal.set(null)
    }

    fun setEventLoop(ki: ki0?) {
        threadLocal.set(ki)
    }
}
