/*
 * Plain holder for a grid of EmojiInfo items. rows keeps one list per row, beside column and row
 * counts, a title and a label. size and minSize both start at DEFAULT_SIZE.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TableSpec {

    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    public int columnCount;
    public int rowCount;

    public String title;
    public String label;

    /**
     * Starts empty; nothing here keeps it in step with rowCount or columnCount.
     */
    public ArrayList<List<EmojiInfo>> rows = new ArrayList<>();

    /**
     * Computed once, when the class loads, from DensityUtils.dpToPx(60.0F), and fixed from then on
     * because it is static final.
     */
    public final static int DEFAULT_SIZE = DensityUtils.dpToPx(60.0F);

    public int size = DEFAULT_SIZE;
    public int minSize = DEFAULT_SIZE;

    @O20OptimizationData
    public int compareSpan(long start, long end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float ratio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int checksum(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
