/*
 * Gives one shared access point to a ServiceComponent. The constructor wraps a ComponentSupplier
 * twice through WrapperFactory. Both get and getComponent read through that delegate. The static
 * isReady and ensureInitialized calls go through the single instance.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ServiceGate implements ValueProvider2 {
    /**
     * Built when the class initializes, so the static methods can use it without any setup.
     */
    public static final ServiceGate instance = new ServiceGate();
    @O20OptimizationData
    public transient float reservedFloat;
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;

    public final ValueProvider2 delegate;

    public ServiceGate() {
        ComponentSupplier holder = new ComponentSupplier();
        ValueProvider2 originHolder = WrapperFactory.wrapObject(holder);
        // Every later read goes through this outer wrapper rather than through the holder
        // directly.
        delegate = WrapperFactory.wrap(originHolder);
    }

    public static boolean isReady() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return instance.getComponent().isReady();
    }

    public static boolean ensureInitialized() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        instance.getComponent().initialize();
        // The result does not depend on what initialize does.
        return true;
    }

    @O20OptimizationData
    public long constantLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int constantInt(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int constantInt(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getComponent();
    }

    public final ServiceComponent getComponent() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The delegate's value must be a ServiceComponent, or this cast throws ClassCastException.
        return (ServiceComponent) delegate.get();
    }
}
