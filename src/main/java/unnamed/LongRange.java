/*
 * Immutable pair of long bounds, created directly or through the chainable LongRangeBuilder, whose
 * bounds default to 0. Bounds are stored exactly as given; nothing requires start to be at most
 * end.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LongRange {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final long end;
    public final long start;

    static {
        (new LongRangeBuilder()).build();
    }

    /**
     * No ordering check: new LongRange(5, 2) is accepted with start 5 and end 2.
     */
    public LongRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Each call returns a fresh builder, so settings never carry over between uses.
     */
    public static LongRangeBuilder builder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new LongRangeBuilder();
    }

    @Property
    public long getEnd() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.end;
    }

    @Property
    public long getStart() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.start;
    }

    @O20OptimizationData
    public long size() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the constant 1 whatever the bounds.
        return 1L;
    }

    @O20OptimizationData
    public void touchChar(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int swap(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1 whatever its arguments and changes no field.
        return 1;
    }

    public static final class LongRangeBuilder {
        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;
        /**
         * Unset bounds stay 0, so builder().build() gives the range from 0 to 0.
         */
        public long end = 0L;
        public long start = 0L;

        @O20OptimizationData
        public long longConstant() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void touchLong(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        public LongRange build() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Uses the current bounds, so the builder can be changed and built again without
            // affecting ranges already built.
            return new LongRange(this.start, this.end);
        }

        public LongRangeBuilder setEnd(long end) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.end = end;
            return this;
        }

        /**
         * Returns this builder for chaining, as in builder().setStart(3).setEnd(9).build().
         */
        public LongRangeBuilder setStart(long start) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.start = start;
            return this;
        }
    }
}
