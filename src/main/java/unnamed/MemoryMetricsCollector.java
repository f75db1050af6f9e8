/*
 * Samples heap use and queues MetricRecord values, either once or at a fixed rate, on a scheduled
 * executor. start and startCollecting submit MetricTask jobs built with this collector, the source
 * and a mode of 1 or 0. The static collectNow and collectOnce entry points build a record from the
 * source's timestamp and the runtime's used memory, then append it to the queue. scheduled and
 * intervalMillis describe the single repeating job. stopCollecting uses them to cancel it, and
 * startCollecting uses them to skip rescheduling at an unchanged period.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MemoryMetricsCollector {
    public static final DebugLogger LOG = DebugLogger.getInstance();
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long timestamp;
    /**
     * A concurrent queue, so records can be added from the executor thread while other threads
     * read.
     */
    public final ConcurrentLinkedQueue<MetricRecord> queue;
    public final Runtime runtime;
    /**
     * Non-null only while a repeating job is scheduled; intervalMillis goes back to -1 when it is
     * cancelled.
     */
    public ScheduledFuture scheduled = null;
    public long intervalMillis = -1;
    public final ScheduledExecutorService executor;

    public static void collectNow(MemoryMetricsCollector collector, MetricSource metricSource) {
        collector.recordNow(metricSource);
    }

    public static void collectOnce(MemoryMetricsCollector collector, MetricSource metricSource) {
        collector.recordOnce(metricSource);
    }

    public static boolean isNonPositive(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return value <= 0;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float ratio(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Runs one collection with no delay. If the executor rejects the task, for example after
     * shutdown, the error is logged and nothing is thrown.
     */
    private synchronized void scheduleOnce(MetricSource metricSource) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            this.executor.schedule(new MetricTask(this, metricSource, 1), 0L, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            LOG.error("Unable to collect Memory Metric: ".concat(String.valueOf(e.getMessage())));
        }
    }

    private synchronized void scheduleRepeating(long interval, MetricSource metricSource) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The period is stored before scheduling. A rejected job therefore leaves intervalMillis
        // set while scheduled stays null, so the next startCollecting takes the fresh-schedule
        // branch.
        this.intervalMillis = interval;
        try {
            this.scheduled = this.executor.scheduleAtFixedRate(new MetricTask(this, metricSource, 0), 0L, interval, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            LOG.error("Unable to start collecting Memory Metrics: ".concat(String.valueOf(e.getMessage())));
        }
    }

    private void recordOnce(MetricSource metricSource) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MetricRecord buildMetric = buildMetric(metricSource);
        if (buildMetric != null) {
            this.queue.add(buildMetric);
        }
    }

    private MetricRecord buildMetric(MetricSource metricSource) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null source gives null, which both record methods skip, so nothing is queued.
        if (metricSource == null) {
            return null;
        }
        long timestamp = metricSource.getTimestamp();
        return MetricRecord.newBuilder().setTime(timestamp).setUsedMemory(usedMemoryPercent()).build();
    }

    public MemoryMetricsCollector(ScheduledExecutorService scheduledExecutorService, Runtime runtime) {
        this.executor = scheduledExecutorService;
        this.queue = new ConcurrentLinkedQueue<>();
        this.runtime = runtime;
    }

    @SuppressLint({"ThreadPoolCreation"})
    public MemoryMetricsCollector() {
        // The default wiring uses a single-thread scheduled executor, so collection tasks run one
        // at a time, and it uses the process Runtime.
        this(Executors.newSingleThreadScheduledExecutor(), Runtime.getRuntime());
    }

    private void recordNow(MetricSource metricSource) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MetricRecord buildMetric = buildMetric(metricSource);
        if (buildMetric != null) {
            this.queue.add(buildMetric);
        }
    }

    private int usedMemoryPercent() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Used memory is total heap minus free heap in bytes. For example, 64000000 total minus
        // 16000000 free gives 48000000, which is passed through ByteUnit.BYTES.convert and rounded
        // to an int.
        return MathUtils.roundToInt(ByteUnit.BYTES.convert(this.runtime.totalMemory() - this.runtime.freeMemory()));
    }

    public void start(MetricSource metricSource) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        scheduleOnce(metricSource);
    }

    public void startCollecting(long interval, MetricSource metricSource) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Zero or negative periods are ignored, and any running job is left untouched.
        if (isNonPositive(interval)) {
            return;
        }
        if (this.scheduled != null) {
            // Restart only when the sampling period changes.
            if (this.intervalMillis != interval) {
                // Cancelling first means two repeating jobs never run together. Running at 100 ms,
                // a call with 200 cancels the old job and reschedules, while a call with 100 does
                // nothing.
                stopCollecting();
                scheduleRepeating(interval, metricSource);
            }
        } else {
            scheduleRepeating(interval, metricSource);
        }
    }

    public void stopCollecting() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Future future = this.scheduled;
        if (future != null) {
            // cancel(false) lets a sample already in progress finish instead of interrupting it.
            // Clearing both fields lets the next startCollecting schedule afresh.
            future.cancel(false);
            this.scheduled = null;
            this.intervalMillis = -1L;
        }
    }
}
