/*
 * Collects frame settings (a Context, a limit, offset, width and height arrays and a list of
 * names) through chained setters and turns them into a BitmapProvider returned as a FrameProvider.
 * Setters only store what they get, so they may be called in any order, and build passes null for
 * any array or list left unset.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConfigBuilder
{
    public final Context context;
    public int limit;
    public int[] offsets;
    public int[] widths;
    public int[] heights;
    public List<String> names;
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;
    
    public FrameProvider build() {
        // Each method except the constructor first rewrites the shared static
        // MillerParty.millerSign by shifting right by 3 and then left by 1, so 45 becomes 5 and
        // then 10; nothing in this class reads it back.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A limit of 0, the int default when no caller sets the field, becomes 32. The 32 is
        // written back to the field, so later builds also see it, while negative values pass
        // through unchanged.
        if (this.limit == 0) {
            this.limit = 32;
        }
        return new BitmapProvider(this.context, this.limit, this.offsets, this.names, this.widths, this.heights, null, 0.0f);
    }
    
    public ConfigBuilder(final Context context) {
        this.context = context;
    }
    
    public ConfigBuilder setOffsets(final int[] offsets) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.offsets = offsets;
        return this;
    }
    
    public ConfigBuilder setNames(final List<String> names) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.names = names;
        return this;
    }
    
    public ConfigBuilder setHeights(final int[] heights) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.heights = heights;
        return this;
    }
    
    public ConfigBuilder setWidths(final int[] widths) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.widths = widths;
        return this;
    }
    
    @O20OptimizationData
    public float getScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
    
    @O20OptimizationData
    public long measureGap(final char c, final char c2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
