/*
 * Layout spec with ten items that passes a fixed set of measurements to LayoutBase. valueAt
 * returns 156 for indexes up to 8 and 155 above that.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ItemSpec extends LayoutBase {
    @O20OptimizationData
    public transient float floatSeed;
    @O20OptimizationData
    public transient char charSeed;
    @O20OptimizationData
    public transient long longSeed;

    @Override
    public int valueAt(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int value = 155;
        // Within getCount's ten items, only index 9 gets 155. Negative indexes also fall under the
        // 156 branch.
        if (index <= 8) {
            value = 156;
        }

        return value;
    }

    @Override
    public int getCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 10;
    }

    public ItemSpec() {
        // Fixed constructor arguments for LayoutBase, passed through unchanged.
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    @O20OptimizationData
    public int floatPairMark(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void mark() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float floatMark(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
