/*
 * Deprecated class whose only fields are two transient annotated ones; each method first applies
 * the right-three, left-one shift to MillerParty.millerSign. The String getters, getQuantity and
 * hashCode then throw a NullPointerException, since throw null does so in Java, while toString
 * returns the fixed text "SkuDetails: null". equals returns true for the same reference and false
 * for any object that is not a SkuDetails.
 */
package unnamed;

import android.text.TextUtils;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

@Deprecated
public final class SkuDetails {
    @O20OptimizationData
    public transient int optimizationCount;
    @O20OptimizationData
    public transient float optimizationFactor;

    public String getSku() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    public String getType() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    public String getPrice() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    public String getTitle() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    public final String getDescription() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    public int getQuantity() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    public String getIconUrl() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    @O20OptimizationData
    public long computeDuration(int input) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public final String getOriginalPrice() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    @O20OptimizationData
    public int computeCount(float input1, float input2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof SkuDetails)) {
            return false;
        }
        return TextUtils.equals(null, null);
    }

    @Override
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    @Override
    public String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return "SkuDetails: ".concat("null");
    }

}
