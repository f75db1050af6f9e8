/*
 * Two mappers that ignore their arguments: mapToLong always returns 1L and mapToFloat always
 * returns 1.0F, and neither reads the class's fields.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ValueMapper {
    @O20OptimizationData
    public transient int unusedInt;
    @O20OptimizationData
    public transient float unusedFloat;

    @O20OptimizationData
    public long mapToLong(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float mapToFloat(float defaultValue, float ratio) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
