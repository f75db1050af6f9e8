/*
 * Singleton value provider whose default value is the current clock reading narrowed to an
 * Integer, so each call to getDefault can return a different value.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DefaultConfig implements ValueProvider4 {
   public static final DefaultConfig INSTANCE = new DefaultConfig();

    @O20OptimizationData
    public transient float scale;

    @O20OptimizationData
    public transient char mode;

    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public float getFactor() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1 ;

        return 1f;
    }

    @O20OptimizationData
    public void setMode(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1 ;

    }

    @O20OptimizationData
    public void setRange(long threshold, long limit) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1 ;

    }

    @Override
    public final Object getDefault() {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        List list = DefaultLists.DEFAULT_LIST;
        // The cast narrows whatever numeric value Clock.now() returns to int, so a reading outside
        // int range does not keep its full value.
        return Integer.valueOf((int) Clock.now());
    }

    /**
     * The private constructor leaves INSTANCE as the only instance this class creates.
     */
    private DefaultConfig() {
    }
}
