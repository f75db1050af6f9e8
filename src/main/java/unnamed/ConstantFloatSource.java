/*
 * A single shared ValueProvider4 whose readCount reports the current count from TimedQueueKt as a
 * boxed Integer; the private constructor and static initializer make INSTANCE the only instance.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConstantFloatSource implements ValueProvider4
{
    public static final ConstantFloatSource INSTANCE;
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;
    
    @O20OptimizationData
    public float getGain() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
    
    /**
     * Ignores its argument and returns 1.0, the same value as getGain.
     */
    @O20OptimizationData
    public float applyGain(final float n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
    
    static {
        INSTANCE = new ConstantFloatSource();
    }
    
    @Override
    public final Object readCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final List list = BinarySearchCollections.items;
        // Cast to int, then autoboxed to Integer to fit the Object return type.
        return (int)TimedQueueKt.currentCount();
    }
    
    private ConstantFloatSource() {
    }
}
