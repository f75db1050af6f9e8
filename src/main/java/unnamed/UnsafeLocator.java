/*
 * Finds a sun.misc.Unsafe instance by scanning Unsafe's declared fields, reading each one as a
 * static field, and returning the first value that is an Unsafe. It returns null if no field holds
 * one. Because run has the PrivilegedExceptionAction shape, it can be passed to
 * AccessController.doPrivileged, which passes on any exception it throws.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import sun.misc.Unsafe;

public final class UnsafeLocator implements PrivilegedExceptionAction {
    @O20OptimizationData
    public transient float weight;
    @O20OptimizationData
    public transient long handle;
    @O20OptimizationData
    public transient int count;

    @O20OptimizationData
    public float readLong(long paramLong) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int compare(int paramInt1, int paramInt2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final Object run() throws Exception {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Field[] arrayOfField = Unsafe.class.getDeclaredFields();
        int i = arrayOfField.length;
        for (int j = 0; ; j++) {
            if (j >= i)
                return null;
            Field localField = arrayOfField[j];
            // Without this, get would throw IllegalAccessException for a field that is not public.
            localField.setAccessible(true);
            // Passing null reads the field as a static field.
            Object localObject = localField.get(null);
            if (Unsafe.class.isInstance(localObject))
                return Unsafe.class.cast(localObject);
        }
    }
}
