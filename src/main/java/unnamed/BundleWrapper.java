/*
 * Wraps an Android Bundle as a Parcelable that can be iterated, and exposes typed reads and a
 * parcel form. Reads go straight to the wrapped Bundle, so they reflect any later change made to
 * it. Parceling and copyBundle work on a copy instead. writeToParcel writes the Bundle as field 2
 * between a header start and its end, and CREATOR reads it back.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BundleWrapper extends BaseParcelable implements Iterable<String> {
    public BundleWrapper(Bundle bundle) { this.bundle = bundle; }
    /**
     * The same Bundle instance that was passed to the constructor. It is shared rather than
     * copied, so changes made by its owner show through every getter.
     */
    public final Bundle bundle;

    public static Bundle unwrap(BundleWrapper oldBundleWrapper) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return oldBundleWrapper.bundle;
    }

    public final Object get(String key) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return bundle.get(key);
    }

    public final Double getDouble(String key) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Bundle.getDouble returns 0.0 for a missing key, so the boxed result is never null and an
        // absent key cannot be told apart from a stored 0.0.
        return bundle.getDouble(key);
    }

    public final Long getLong(String key) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A missing key likewise gives 0L, never null.
        return bundle.getLong(key);
    }

    public final String getString(String key) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Unlike the numeric getters, a missing key here yields null.
        return bundle.getString(key);
    }

    public final int size() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return bundle.size();
    }

    @Override public final Iterator<String> iterator() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Iteration is delegated to a BundleIterator built over this wrapper.
        return new BundleIterator(this);
    }

    @Override
    public final String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return bundle.toString();
    }

    public final Bundle copyBundle() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A new Bundle with the same mappings, so adding or removing keys on it leaves the wrapped
        // Bundle unchanged.
        return new Bundle(bundle);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // beginHeader returns the start position that endWrite needs to close the header. The
        // bundle has to be written between the two calls.
        int start = ParcelWriter.beginHeader(dest);
        ParcelWriter.writeBundle(dest, 2, copyBundle(), false);
        ParcelWriter.endWrite(dest, start);
    }

    public static final Parcelable.Creator<BundleWrapper> CREATOR = new BundleParcelCreator();

    @O20OptimizationData
    public long sampleLong(char seed) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public transient long placeholderLong;
    @O20OptimizationData
    public float ratioFloat(long seed1, long seed2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    @O20OptimizationData
    public transient char placeholderChar;

}
