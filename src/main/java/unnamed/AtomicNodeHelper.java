/*
 * Implements the jr5 operations with synchronized blocks on the pr5 owner. The compare-and-set
 * methods e, f and g each replace one owner field only when it still holds the expected object,
 * and report whether they did. The methods a and b swap in a new value and return the previous
 * one. The methods c and d write straight to fields of an nr5 without taking any lock.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AtomicNodeHelper extends jr5 {
    @O20OptimizationData
    public transient float reservedFloat;
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;

    /**
     * The options argument is ignored, and null is passed to the superclass constructor.
     */
    public AtomicNodeHelper(gs5 options) {
        super(null);
    }

    @O20OptimizationData
    public void reserveFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float reservedRatio(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float reservedScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final void d(final nr5 n, final Thread thread) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        n.d = thread;
    }

    @Override
    public final boolean e(final pr5 owner, final er5 o1,
            final er5 o2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The comparison is by reference (==), not equals, so an equal but distinct object does
        // not match; holding the owner's lock makes the check and the write a single step for
        // every caller that also locks that owner.
        synchronized (owner) {
            if (owner.e == o1) {
                owner.e = o2;
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean f(final pr5 owner, final Object o1,
            final Object o2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        synchronized (owner) {
            if (owner.d == o1) {
                owner.d = o2;
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean g(final pr5 owner, final nr5 o1,
            final nr5 o2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        synchronized (owner) {
            if (owner.f == o1) {
                owner.f = o2;
                return true;
            }
            return false;
        }
    }

    @Override
    public final er5 a(
            final pr5 owner, final er5 o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        synchronized (owner) {
            // The old value is returned even when it is already o, and in that case the field is
            // left unchanged; e.g. if the field holds X and o is Y, the field becomes Y and X is
            // returned.
            final er5 queueItem = owner.e;
            if (queueItem != o) {
                owner.e = o;
            }
            return queueItem;
        }
    }

    @Override
    public final nr5 b(
            final pr5 owner, final nr5 o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        synchronized (owner) {
            final nr5 queueNode = owner.f;
            if (queueNode != o) {
                owner.f = o;
            }
            return queueNode;
        }
    }

    @Override
    public final void c(
            final nr5 n, final nr5 next) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        n.e = next;
    }
}
