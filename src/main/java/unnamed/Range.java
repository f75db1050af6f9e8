/*
 * Holds an immutable pair of long bounds, start and end, made either by the constructor or by the
 * mutable Builder, whose setters return the builder so calls chain before build copies both values
 * into a new Range. Nothing checks that start is not greater than end. Most methods also rewrite
 * the shared static MillerParty.millerSign, shifting it right three bits and then left one.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Range {
    @O20OptimizationData
    public transient char stubKey;

    /**
     * Set once in the constructor, and getStart and getEnd return these same values, so field
     * reads and getter calls always agree.
     */
    public final long start;
    public final long end;
    @O20OptimizationData
    public transient long stubScore;


    public Range(
          long start,
          long end) {
        this.start = start;
        this.end = end;
    }

    public static Builder builder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new Builder();
    }

    @EncodedField
    public long getStart() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return start;
    }

    @EncodedField
    public long getEnd() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return end;
    }

    static {
        // Runs once at class initialization: builds a Range from the builder defaults, 0 to 0, and
        // drops it.
        new Builder().build();
    }

    public static final class Builder {


        /**
         * Unset bounds stay 0, so calling only setStart(5) before build yields a Range from 5 to
         * 0.
         */
        public long start = 0L;
        public long end = 0L;

        @O20OptimizationData
        public transient char stubFlag;
        @O20OptimizationData
        public transient long stubRegion;
        @O20OptimizationData
        public transient float stubDistance;

        public Builder setStart(long start) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.start = start;
            return this;
        }

        public Builder setEnd(long end) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.end = end;
            return this;
        }

        @O20OptimizationData
        public void setStubValue(long i) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public int computeStubIndex(float f, float b) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float getStubLevel() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        /**
         * Each call makes a new Range from the current values and leaves the builder usable, so
         * later setters and another build give a separate Range.
         */
        public Range build() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new Range(start, end);
        }
    }

    @O20OptimizationData
    public long computeStubSpan(long j, long c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float computeStubScale(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
