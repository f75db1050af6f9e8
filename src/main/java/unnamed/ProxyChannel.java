/*
 * A component that declines to initialize. onInitialize reports false, and the static lookup
 * refuses every call by throwing SecurityException. The constructor only passes its
 * ComponentContext to InitializableComponent.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProxyChannel extends InitializableComponent {

    @O20OptimizationData
    public transient long index;
    @O20OptimizationData
    public transient char mark;
    @O20OptimizationData
    public transient float offset;
    
    @O20OptimizationData
    public float getWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    
    @O20OptimizationData
    public long getOffset(float modulus, float quotient) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    
    @O20OptimizationData
    public int getIndex(long range) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final boolean onInitialize() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }

    public ProxyChannel(ComponentContext componentContext) {
        super(componentContext);
    }

    /**
     * Never returns: name and value are ignored, and every call throws, so callers must either
     * catch SecurityException or never reach this path.
     */
    public static final String lookup(String name, String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw new SecurityException("This implementation should not be used.");
    }
}
