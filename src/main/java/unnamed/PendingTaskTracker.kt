/*
 * Tracks one pending task at a time, with -1 meaning free: tryAcquire claims the slot only while
 * no id is held, and release frees it and returns that task's continuations.
 */
package unnamed

import kotlin.coroutines.Continuation

class PendingTaskTracker : TrackerBase<PendingTask<*>>() {
    var pendingId = -1L

    var waiter: Blocker? = null

    override fun tryAcquire(task: PendingTask<*>): Boolean {
        if (pendingId >= 0L) return false

        pendingId = task.takeId()

        return true
    }

    override fun release(task: PendingTask<*>): Array<Continuation<Unit>> {
        val pid = pendingId

        pendingId = -1L
        waiter = null

        return task.collectContinuations(pid)
    }
}
