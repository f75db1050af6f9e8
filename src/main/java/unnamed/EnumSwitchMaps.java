/*
 * Builds ordinal-indexed lookup tables that turn each FieldType and ContainerType constant into a
 * small case number from 1 to 3, so a switch can index by ordinal, with unlisted ordinals left at
 * 0; it also updates the shared MillerParty.millerSign counter.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.FieldSchema.ContainerType;

// Ordinal lookup tables used by switches over FieldType and ContainerType.
public final class EnumSwitchMaps {
    @O20OptimizationData

    public transient long pendingLong;
    @O20OptimizationData

    public transient char pendingChar;
    public static final int[] containerTypeMap;
    public static final int[] fieldTypeMap = new int[FieldType.values().length];

    static {
        // A constant absent at runtime raises NoSuchFieldError, which is swallowed so its slot
        // stays 0 and the later mappings still run.
        try {
            fieldTypeMap[FieldType.BYTE_STRING.ordinal()] = 1;
	} catch (NoSuchFieldError e) {
        }


        try {
            fieldTypeMap[FieldType.MESSAGE.ordinal()] = 2;
	} catch (NoSuchFieldError e) {
        }
        try {
            fieldTypeMap[FieldType.STRING.ordinal()] = 3;
	} catch (NoSuchFieldError e) {
        }
        // Sized from values() so every ContainerType ordinal has a slot.
        containerTypeMap = new int[ContainerType.values().length];
        try {
            containerTypeMap[ContainerType.MAP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }


        try {
            containerTypeMap[ContainerType.VECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }


        try {
            containerTypeMap[ContainerType.SCALAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }

    @O20OptimizationData

    public void adjustSign(char first, char second){

        // Drops the low three bits and doubles, for example 20 >> 3 = 2, then 2 << 1 = 4.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
    @O20OptimizationData

    public float scaleSign(){
        // Same update as adjustSign; the returned value is always 1f.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return 1f;
    }

}
