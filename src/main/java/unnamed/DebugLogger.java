/*
 * Gates debug output behind one enabled flag and forwards each accepted message to a
 * FirebasePerformanceLogger sink. getInstance creates a process-wide instance lazily, while the
 * public constructor lets callers supply their own sink. Each level has a plain and a format
 * variant, and the format variant builds the string only after the flag check.
 */
package unnamed;

import java.util.Locale;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DebugLogger {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed logger
     * to other threads.
     */
    public static volatile DebugLogger instance;

    @O20OptimizationData
    public transient int counter;

    @O20OptimizationData
    public transient float ratio;

    /** 實際輸出日誌的對象。 */
    public final FirebasePerformanceLogger sink;

    /** 總開關。若為此為 {@code false}，則不進行任何 Log。 */
    public boolean enabled = false;

    /**
     * Passing null selects the shared FirebasePerformanceLogger; enabled still starts false, so
     * nothing is written until setEnabled(true).
     */
    public DebugLogger(FirebasePerformanceLogger sink) {
        this.sink = sink == null ? FirebasePerformanceLogger.getInstance() : sink;
    }

    private DebugLogger() {
        this(null);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * loggers; once the instance is set, later calls skip the lock.
     */
    public static DebugLogger getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (instance == null) {
            synchronized (DebugLogger.class) {
                if (instance == null) {
                    instance = new DebugLogger();
                }
            }
        }
        return instance;
    }

    @O20OptimizationData
    public void touch(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long probe(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public boolean isEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.enabled = enabled;
    }

    public void debug(String msg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (enabled) {
            sink.logDebug(msg);
        }
    }

    /**
     * Formatting uses Locale.ENGLISH so numbers look the same on every device, e.g.
     * debugFormat("%.2f", 1.5) yields 1.50 rather than 1,50; when disabled, String.format is never
     * run.
     */
    public void debugFormat(String format, Object... args) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (enabled) {
            String msg = String.format(Locale.ENGLISH, format, args);
            sink.logDebug(msg);
        }
    }

    public void info(String msg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (enabled) {
            sink.logError(msg);
        }
    }

    public void infoFormat(String format, Object... args) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (enabled) {
            String msg = String.format(Locale.ENGLISH, format, args);
            sink.logError(msg);
        }
    }

    public void warn(String msg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (enabled) {
            sink.logInfo(msg);
        }
    }

    public void warnFormat(String format, Object... args) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (enabled) {
            String msg = String.format(Locale.ENGLISH, format, args);
            sink.logInfo(msg);
        }
    }

    public void error(String msg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (enabled) {
            sink.logWarning(msg);
        }
    }

    public void errorFormat(String format, Object... args) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (enabled) {
            String msg = String.format(Locale.ENGLISH, format, args);
            sink.logWarning(msg);
        }
    }
}
