/*
 * Hands out one shared PreallocatedException whose stack trace is StacklessException.EMPTY_STACK.
 * When runningUnderTest is true, each call creates a new instance instead.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PreallocatedException extends StacklessException {
    @O20OptimizationData
    public transient int optimizationInt;
    @O20OptimizationData
    public transient float optimizationFloat;

    public static PreallocatedException getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Instances made for tests do not get EMPTY_STACK set, since only INSTANCE receives it in
        // the static block.
        if (runningUnderTest) {
            return new PreallocatedException();
        } else {
            return INSTANCE;
        }
    }

    public static final PreallocatedException INSTANCE = new PreallocatedException();

    private PreallocatedException() {}

    static {
        // This runs after INSTANCE is assigned because static initialisers run in textual order.
        // Every throw of the shared instance therefore carries the same empty trace.
        INSTANCE.setStackTrace(StacklessException.EMPTY_STACK);
    }

    @O20OptimizationData
    public float optimizationValue(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void optimizationPair(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
