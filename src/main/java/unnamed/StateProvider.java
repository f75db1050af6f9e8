/*
 * Exposes one shared session-state source. The singleton's delegate wraps a StateSourceImpl twice
 * through WrapperFactory, and every read goes through delegate.get(), cast to StateQuery. The
 * static helpers query that state through INSTANCE.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class StateProvider implements ValueProvider2 {
    public static final StateProvider INSTANCE = new StateProvider();
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final ValueProvider2 delegate;

    public StateProvider() {
        // Runs once per instance; INSTANCE is the instance created when the class loads.
        this.delegate = WrapperFactory.wrap(WrapperFactory.wrapObject(new StateSourceImpl()));
    }

    public final StateQuery getSessionState() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (StateQuery) this.delegate.get();
    }

    /**
     * Calls isDismissed and discards its result, so this returns true whenever that call completes
     * without throwing.
     */
    public static boolean isReady() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        INSTANCE.getSessionState().isDismissed();
        return true;
    }

    /**
     * Returns the state's isReady value and does nothing else.
     */
    public static boolean flush() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return INSTANCE.getSessionState().isReady();
    }

    @O20OptimizationData
    public float unitWeight(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long unitPair(char c, char c1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int unitCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getSessionState();
    }
}
