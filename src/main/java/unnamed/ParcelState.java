/*
 * Writes and reads a boolean through a Parcel as an int, so readFlag must be called at the same
 * point in the read order as writeFlag was in the write order. The remaining instance helpers
 * return fixed values.
 */
package unnamed;

import android.os.Parcel;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ParcelState {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    static {
        // Fetches the class's ClassLoader when the class initializes; the result is not stored.
        ParcelState.class.getClassLoader();
    }

    private ParcelState() {}

    public static void writeFlag(Parcel parcel, boolean flag)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        parcel.writeInt(flag ? 1 : 0);
    }

    public static boolean readFlag(Parcel parcel)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Any nonzero int decodes as true, so the 1 that writeFlag writes and any other nonzero
        // value both read as true.
        return parcel.readInt() != 0;
    }

    @O20OptimizationData
    public float floatFor(long first, long second)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float defaultFloat()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int intFor(float value)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
