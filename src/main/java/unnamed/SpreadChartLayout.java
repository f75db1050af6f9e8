/*
 * Adds to ItemSequence a fixed 0.5 ratio and a spread mode that starts at SPREAD; setSpread
 * replaces the mode and returns this for chaining.
 */
package unnamed;

public class SpreadChartLayout extends ItemSequence {
    public final float ratio = 0.5f;
    public ChartEngine.SpreadMode spread = ChartEngine.SpreadMode.SPREAD;

    public SpreadChartLayout(ChartEngine owner, ChartEngine.ChartItem configuration) {
        super(owner, configuration);
    }

    public SpreadChartLayout setSpread(ChartEngine.SpreadMode spread) {
        this.spread = spread;
        return this;
    }
}
