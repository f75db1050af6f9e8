/*
 * Holds a value that is either cached or built lazily from a source. Both fields are volatile, so
 * threads reading outside the lock still see writes published by other threads. resolve uses
 * double-checked locking on this instance to fill cachedValue once, and setSource installs a
 * source at most once under the same lock. Because equals may call setSource on either operand,
 * comparing two instances can change them.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class LazyResolver {

    static {
        // Reads the shared instance so its class gets initialized.
        TaskHost host = TaskHost.DEFAULT;
    }

    public volatile TaskBase cachedValue;
    public volatile DefaultInstanceHolder source;

    public final int size() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // When a value is cached, its data length gives the size, so cachedValue must be an
        // ArrayBackedTask here.
        if (cachedValue != null) {
            return ((ArrayBackedTask) cachedValue).data.length;
        } else if (source != null) {
            return source.size();
        } else {
            // With neither a cached value nor a source, the size is 0.
            return 0;
        }
    }

    /**
     * Returns the cached value, computing it from the source or falling back to {@link TaskBase#EMPTY} when there is
     * no source.
     */
    public final TaskBase resolve() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Fast path without the lock, relying on the volatile read to see a value that another
        // thread has published.
        if (cachedValue != null) return cachedValue;
        synchronized (this) {
            // Checked again under the lock, so that only one thread computes and stores the value.
            if (cachedValue == null) {
                // Without a source, EMPTY is stored, and later calls keep returning it.
                if (source == null) cachedValue = TaskBase.EMPTY;
                else cachedValue = source.toTaskBase();
            }
            return cachedValue;
        }
    }

    /**
     * Two instances that both have a source compare by source, two without one compare by resolved value. When only
     * one has a source, the other takes a source derived from it before the sources are compared.
     */
    @Override public boolean equals(Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this == obj) return true;
        if (!(obj instanceof LazyResolver)) return false;
        LazyResolver other = (LazyResolver) obj;
        MessageOrBuilder thisSrc = this.source;
        MessageOrBuilder otherSrc = other.source;
        // Neither side has a source, so the resolved values are compared, and they are computed
        // here if they were not cached yet.
        if (thisSrc == null && otherSrc == null) return this.resolve().equals(other.resolve());
        if (thisSrc != null && otherSrc != null) return thisSrc.equals(otherSrc);
        if (thisSrc != null) {
            // Only this side has a source, so other receives one derived from it before the two
            // are compared; for example, a.equals(b) with only a sourced leaves b with a source
            // afterwards.
            other.setSource(thisSrc.getReader());
            return thisSrc.equals(other.source);
        }
        setSource(otherSrc.getReader());
        return source.equals(otherSrc);
    }

    @Override public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // All instances hash alike, so equal instances always share a hash code.
        return 1;
    }

    public final void setSource(DefaultInstanceHolder source) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The first non-null source wins, and later calls return without changing anything.
        if (this.source != null) return;
        synchronized (this) {
            // Checked again under the lock in case another thread set a source between the two
            // checks.
            if (this.source != null) return;
            try {
                InvalidSourceException invalidSource = null;
                if (invalidSource != null) throw invalidSource;
                this.source = source;
                // cachedValue becomes EMPTY, which is non-null, so resolve afterwards returns
                // EMPTY instead of calling toTaskBase on this source.
                this.cachedValue = TaskBase.EMPTY;
            } catch (InvalidSourceException invalidSourceEx) {
                this.source = source;
                this.cachedValue = TaskBase.EMPTY;
            }
        }
    }

    @O20OptimizationData
    public float baseScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    @O20OptimizationData
    public int scoreChar(char seed) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1 for any seed.
        return 1;
    }

    @O20OptimizationData
    public long scoreLong(long seed1, long seed2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1 for any pair of seeds.
        return 1L;
    }

    @O20OptimizationData
    public transient float scratchFloat;
    @O20OptimizationData
    public transient char scratchChar;
    @O20OptimizationData
    public transient long scratchLong;

}
