/*
 * Lazily creates the java.util.logging Logger for a given class, once, and caches it. getLogger
 * uses double-checked locking: it takes a volatile read on the fast path, then rechecks under the
 * an5 lock. Because of the recheck, concurrent first callers create and store only one Logger.
 */
package unnamed;

import java.util.logging.Logger;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LoggerHolder {
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;
    public final String className;
    public final an5 lock = new an5();
    /**
     * Because the field is volatile, a Logger stored by one thread is visible to other threads on
     * the unlocked fast path.
     */
    public volatile Logger logger;

    public LoggerHolder(Class<?> cls) {
        this.className = cls.getName();
    }

    @O20OptimizationData
    public long reservedStamp(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long reservedSpan(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public final Logger getLogger() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Logger logger = this.logger;
        if (logger != null) {
            return logger;
        }
        synchronized (this.lock) {
            Logger current = this.logger;
            if (current != null) {
                return current;
            }
            Logger created = Logger.getLogger(this.className);
            this.logger = created;
            return created;
        }
    }
}
