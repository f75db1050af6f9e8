/*
 * Creates threads that wrap each task in a ThreadWrapper, builds them with the JDK default factory
 * and names them "<prefix> Thread #n". invokeWithPolicy gives access to runWithPolicy, which sets
 * the configured Android priority and the optional StrictMode policy on the calling thread and
 * then runs the task there.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Nullable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * A {@link ThreadFactory} for scheduling a new thread with given priority.
 */
public final class PriorityThreadFactory implements ThreadFactory  {
    /**
     * JDK default factory, shared by all instances; its threads are non-daemon, and their names
     * are replaced below.
     */
    public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();

    public final StrictMode.ThreadPolicy threadPolicy;
    public final int priority;
    /**
     * Counted per factory, so each instance numbers from #0; getAndIncrement keeps numbers unique
     * under concurrent calls.
     */
    public final AtomicLong threadCount = new AtomicLong();
    @O20OptimizationData public transient char tag;
    @O20OptimizationData public transient long ttl;

    public final String namePrefix;


    public PriorityThreadFactory(String namePrefix, int priority, @Nullable StrictMode.ThreadPolicy threadPolicy) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    /** Runs the given runnable on the calling thread with this factory's priority and policy. */
    public static void invokeWithPolicy(PriorityThreadFactory factory, Runnable r) {
        factory.runWithPolicy(r);
    }

    @Override
    public Thread newThread(Runnable r) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Runnable wrapper = new ThreadWrapper(this, r, 28);
        Thread thread = DEFAULT_FACTORY.newThread(wrapper);
        thread.setName(
                String.format(
                        Locale.ROOT,
                        "%s Thread #%d",
                        namePrefix,
                        threadCount.getAndIncrement()));
        return thread;
    }

    private void runWithPolicy(final Runnable r) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The one-argument call changes the calling thread, so this must run on the thread that
        // will execute r.
        android.os.Process.setThreadPriority(priority);
        // A null policy leaves the thread's current StrictMode policy as it was.
        if (threadPolicy != null) {
            StrictMode.setThreadPolicy(threadPolicy);
        }
        r.run();
    }

    @O20OptimizationData
    public float getRatio(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long getDelay(char key) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
