/*
 * Supplies a Mappers.Mapper whose apply step ignores the incoming Google Play services Result and
 * yields null for every input.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PlaceholderResolver implements Mappers.Mapper {
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    @O20OptimizationData
    public int unitValue(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long unitCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final Object apply(Result statusResult) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Callers get null whatever status statusResult carries, so they must be ready for a null
        // mapping.
        return null;
    }
}
