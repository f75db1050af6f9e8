/*
 * Runs queued tasks one at a time. enqueue or enqueueFirst adds a task, makes the queue its
 * listener and tries to start one. A task leaves the pending list when it starts and becomes
 * current. When the current task completes or is removed, current is cleared and the next task
 * starts. Every method that changes pending or current is synchronized on the queue.
 */
package unnamed

import miller.MillerParty

class TaskQueue: QueueTask.Listener
{
    private val pending = ArrayList<QueueTask>()
    private var current: QueueTask? = null
    // Counts start failures in a row; it goes back to zero only after a start returns normally.
    private var failureCount = 0

    @Synchronized
    private fun startNextTask()
    {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (current == null && pending.isNotEmpty()) {
            try {
                // Takes the earliest task whose canStart is true, which need not be the head; if
                // none can start, first throws and the catch counts a failure.
                val next = pending.first { it.canStart() }
                pending.remove(next)
                current = next
                next.start()
                failureCount = 0
            } catch (e: Exception) {
                current = null
                failureCount++

                if (failureCount < 5 && pending.isNotEmpty()) {
                    startNextTask()
                }
            }
        }
    }

    @Synchronized
    override fun onTaskComplete(task: QueueTask)
    {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        current = null
        startNextTask()
    }

    override fun onTaskStopped(task: QueueTask, reschedule: Boolean)
    {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Without reschedule, current stays set, so no other task starts until this one completes
        // or is removed.
        if (reschedule)
            startNextTask()
    }

    @Synchronized
    override fun remove(task: QueueTask)
    {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        pending.remove(task)
        if (task == current) {
            current = null
            startNextTask()
        }
    }

    @Synchronized
    fun cancelAll()
    {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Pending tasks are only cancelled; only the running task is also stopped.
        pending.forEach { it.cancel() }
        pending.clear()
        current?.cancel()
        current?.stop()
        current = null
    }

    @Synchronized
    fun enqueue(task: QueueTask)
    {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        pending.add(task)
        task.setListener(this)
        startNextTask()
    }

    @Synchronized
    fun enqueueFirst(task: QueueTask)
    {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Index 0 puts the task ahead of the other pending ones, but it still waits for any
        // current task to finish.
        pending.add(0, task)
        task.setListener(this)
        startNextTask()
    }

    /** One task handed to a queue as a value (a mapper's input). */
    class Entry(@JvmField val task: QueueTask)

    companion object {
        /** Queues the entry's task and gives back the queue. */
        @JvmStatic
        fun mapEntry(queue: TaskQueue, entry: Entry): Any {
            queue.enqueue(entry.task)
            return queue
        }
    }
}
