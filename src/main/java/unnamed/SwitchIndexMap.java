/*
 * Holds a seven-slot lookup table, filled once in the static initializer, that turns an index from
 * 0 to 6 into a case number from 1 to 7.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SwitchIndexMap {
    // Case numbers looked up by index
    public static final int[] ordinalMap;
    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;

    static {
        // Runs before the table is assigned, so any code it reaches that reads ordinalMap during
        // this class's initialization sees null.
        SampleStats.sampleWeights();
        // Every slot gets a distinct case number, so no lookup yields zero. For example, index 3
        // gives 1, index 0 gives 6 and index 1 gives 7. An index outside 0 to 6 throws
        // ArrayIndexOutOfBoundsException.
        ordinalMap = new int[7];
        try {
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }

    @O20OptimizationData
    public int intFromLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float floatConstant() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void consumeFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
