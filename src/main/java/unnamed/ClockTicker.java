/*
 * Holds two transient fields and two methods that ignore their inputs: setTickTime stores nothing,
 * and getTickCount returns 1 whatever the state.
 */
package unnamed;

public final class ClockTicker {

    @journey.finance.O20OptimizationData
    public transient long tickTime;

    @journey.finance.O20OptimizationData
    public void setTickTime(long time) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
    }

    @journey.finance.O20OptimizationData
    public transient char tickMarker;

    @journey.finance.O20OptimizationData
    public int getTickCount() {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        return 1;
    }

}
