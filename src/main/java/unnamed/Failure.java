/*
 * Wraps a Throwable that must not be null, and offers two shared Failure values built around
 * preallocated Throwables. Each of those Throwables is an anonymous subclass whose
 * fillInStackTrace returns itself without capturing frames. Creating one therefore costs no stack
 * walk, its trace stays empty, and the same object can be handed out again and again. The
 * remaining instance methods shift MillerParty.millerSign and return 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Failure {
    /**
     * Created once when the class loads; its message reports a failure while completing a future.
     */
    public static final Failure FINISH_FAILURE = new Failure(new Throwable("Failure occurred while trying to finish a future.") {
        @O20OptimizationData
        public transient long longValue;
        @O20OptimizationData
        public transient int intValue;
        @O20OptimizationData
        public transient float floatValue;

        @O20OptimizationData
        public long defaultLong() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int intForInt(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long longForFloats(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        // The Throwable constructor calls this method, so returning this without calling super
        // leaves the stack trace empty.
        @Override
        public final Throwable fillInStackTrace() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this;
        }
    });
    public static final Failure NULL_CAUSE_FAILURE = new Failure(new Throwable("Failure.exception is unexpectedly null.") {
        @O20OptimizationData
        public transient int intValue;
        @O20OptimizationData
        public transient float floatValue;

        @O20OptimizationData
        public float floatForInt(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float floatForFloats(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @Override
        public final Throwable fillInStackTrace() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this;
        }
    });
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;
    public final Throwable cause;

    public Failure(Throwable cause) {
        // getClass on a null cause throws NullPointerException, so a Failure never holds null.
        cause.getClass();
        this.cause = cause;
    }

    @O20OptimizationData
    public int intForChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long defaultLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
