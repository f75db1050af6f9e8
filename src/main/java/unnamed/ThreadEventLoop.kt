/*
 * Event loop tied to one thread. Delayed resumes go to DefaultExecutor unless a subclass overrides
 * scheduleResume.
 */
package unnamed

import java.util.concurrent.locks.LockSupport

abstract class ThreadEventLoop : EventLoopBase() {
    abstract val thread: Thread

    open fun scheduleResume(delayMillis: Long, continuation: EventLoopHost.Task) {
        return DefaultExecutor.schedule(delayMillis, continuation)
    }

    fun wakeThread() {
        val thread = thread
        // From the loop's own thread nothing is unparked.
        if (Thread.currentThread() != thread) {
            prepareUnpark()
            LockSupport.unpark(thread)
        }
    }
}
