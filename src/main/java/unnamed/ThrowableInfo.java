/*
 * Immutable record of a Throwable: its class name, localized message, filtered stack trace and,
 * recursively, its cause chain.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ThrowableInfo {
    @O20OptimizationData
    public transient long cachedLong;
    @O20OptimizationData
    public transient int cachedInt;
    @O20OptimizationData
    public transient float cachedFloat;
    public final ThrowableInfo cause;
    public final String className;
    public final String message;
    public final StackTraceElement[] stackTrace;

    public ThrowableInfo(Throwable throwable, StackTraceFilter stackTraceFilter) {
        // getLocalizedMessage can return null, so message can be null.
        this.message = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();
        this.stackTrace = stackTraceFilter.filter(throwable.getStackTrace());
        Throwable causeThrowable = throwable.getCause();
        // The same filter is applied at every level, and recursion stops where getCause returns
        // null. A throwable with two causes therefore builds three nested objects.
        this.cause = causeThrowable != null ? new ThrowableInfo(causeThrowable, stackTraceFilter) : null;
    }

    @O20OptimizationData
    public int defaultInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long widenInt(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int compareFloats(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
