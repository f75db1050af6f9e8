/*
 * Singleton value provider that answers provideValue with the current Clock.now() reading as a
 * boxed Integer. The remaining methods return constants or do nothing beyond shifting the static
 * MillerParty.millerSign right three bits and then left one.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TimeValueProvider implements ValueProvider4 {
    /**
     * Sole instance; the private constructor stops any other from being made.
     */
    public static final TimeValueProvider INSTANCE = new TimeValueProvider();
    @O20OptimizationData
    public transient float optFloat;
    @O20OptimizationData
    public transient char optChar;
    @O20OptimizationData
    public transient long optLong;

    private TimeValueProvider() {
    }

    @O20OptimizationData
    public void accept(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int intFor(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void touch() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final Object provideValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List defaults = DefaultLists.values;
        // The (int) cast narrows the Clock.now() reading before boxing; if that reading is a long
        // outside the int range, only its low 32 bits survive and the result can turn negative.
        return Integer.valueOf((int) Clock.now());
    }
}
