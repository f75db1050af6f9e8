/*
 * Combines message-info factories so that a class is served by the first one that supports it.
 * isSupported and messageInfoFor scan the array in the same order, so a class reported as
 * supported is resolved by the same factory that accepted it.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CompositeMessageInfoFactory implements MessageInfoFactory2 {
    /**
     * Must hold at least two non-null factories, because both loops index elements 0 and 1 without
     * checking the length.
     */
    public final MessageInfoFactory2[] factories;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    public CompositeMessageInfoFactory(MessageInfoFactory2... messageInfoFactory2Arr) {
        this.factories = messageInfoFactory2Arr;
    }

    @O20OptimizationData
    public float padInts(int i, int i2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long padNone() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override // unnamed.MessageInfoFactory2
    public final ml6 messageInfoFor(Class cls) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only the first two factories are consulted.
        for (int i = 0; i < 2; i++) {
            MessageInfoFactory2 messageInfoFactory2 = this.factories[i];
            if (messageInfoFactory2.isSupported(cls)) {
                return messageInfoFactory2.messageInfoFor(cls);
            }
        }
        // Reached only when neither factory supports the class; the message ends with the class's
        // fully qualified name.
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(cls.getName()));
    }

    @Override // unnamed.MessageInfoFactory2
    public final boolean isSupported(Class cls) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (int i = 0; i < 2; i++) {
            if (this.factories[i].isSupported(cls)) {
                return true;
            }
        }
        return false;
    }
}
