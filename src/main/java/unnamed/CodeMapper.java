/*
 * Maps a small integer type code to the next integer through a static switch, and gives 0 for any
 * code outside that range. Loading the class first constructs one CodeMapperSupport.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CodeMapper {

    @O20OptimizationData
    public transient long reservedLong;
    @O20OptimizationData
    public transient int reservedInt;
    @O20OptimizationData
    public transient float reservedFloat;

    static {
        // Runs once when the class is initialized, for example on the first mapCode call. The new
        // object is not kept, so only its constructor's side effects remain.
        new CodeMapperSupport();
    }

    // Maps 0..4 to 1..5; any other value maps to 0.
    public static int mapCode(int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Nothing checks the range before the switch, so negative codes and codes above 4, such as
        // -1 or 7, both reach default.
        switch (type) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            default:
                return 0;
        }
    }

    @O20OptimizationData
    public void noOp(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void noOp(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float oneFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
