/*
 * Wraps a Runnable so that each run hands the task to a ComponentContext: prepare, enqueue, then
 * process the queue.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ExecutionRunnable
        implements Runnable
{
    // Filler members; the filler methods only shift MillerParty.millerSign and return constants
    @O20OptimizationData
    public transient char fillerChar;
    @O20OptimizationData
    public transient long fillerLong;

    public final Runnable task;
    public final ComponentContext taskQueue;

    public ExecutionRunnable(
            JobService job,
            ComponentContext queue,
            Runnable task)
    {

        this.taskQueue = queue;
        this.task = task;
    }

    @O20OptimizationData
    public float fillerFloatFor(char first, char second)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int fillerIntValue()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final void run()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // prepare runs before enqueueTask and processQueue runs last, so the task goes into a
        // prepared context and is processed within the same call. A second run enqueues the same
        // task again.
        taskQueue.prepare();
        taskQueue.enqueueTask(task);
        taskQueue.processQueue();
    }
}
