/*
 * Privileged action that finds the sun.misc.Unsafe singleton by reflection. It scans every
 * declared field of Unsafe, reads each one as a static field and returns the first value that is
 * an Unsafe instance.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import sun.misc.Unsafe;

public final class UnsafeFetcher implements PrivilegedExceptionAction {

    @O20OptimizationData public transient float ratio;
    @O20OptimizationData public transient long offset;
    @O20OptimizationData public transient int flags;

    @O20OptimizationData
    public long combine(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int currentFlags() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void applyRatio(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final Object run() throws IllegalAccessException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Unsafe unsafe = UnsafeAccess.unsafe;
        final Field[] declaredFields = Unsafe.class.getDeclaredFields();
        for (int i = 0; i < declaredFields.length; ++i) {
            final Field field = declaredFields[i];
            // The field holding the instance is not public, so access must be forced; this is why
            // the lookup is packaged as a PrivilegedExceptionAction.
            field.setAccessible(true);
            // Passing null reads a static field; if an instance field were reached here, the call
            // would throw NullPointerException.
            final Object value = field.get(null);
            if (Unsafe.class.isInstance(value)) {
                return Unsafe.class.cast(value);
            }
        }
        // Reached only when no declared field holds an Unsafe, in which case the failure is
        // reported as NoSuchFieldError.
        throw new NoSuchFieldError("the Unsafe");
    }
}
