/*
 * A ViewPager transformer that shrinks pages as they leave the center, from full size at position
 * 0 to 0.96 one page away. Y scale is always set, and X scale is set as well only when scaleXOnly
 * is true.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ScalePageTransformer implements ViewPager.PageTransformer {
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;
    public final boolean scaleXOnly;

    public ScalePageTransformer(boolean scaleXOnly) {
        this.scaleXOnly = scaleXOnly;
    }

    @O20OptimizationData
    public int getPageCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float compareChars(char startChar, char lastChar) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @Override
    public void transformPage(View page, float position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Pages more than one page away are clamped to ±1 and so stay at the minimum scale.
        if (position < -1.0f) {
            position = -1.0f;
        } else if (position > 1.0f) {
            position = 1.0f;
        }
        // The distance from center becomes 1 minus |position|, mapped onto 0.96 to 1.0. Example:
        // position -0.5 gives 0.5 * 0.04 + 0.96 = 0.98.
        float scaleFactor = (position < 0.0f ? position + 1.0f : 1.0f - position) * 0.04000002f + 0.96f;
        if (this.scaleXOnly) {
            page.setScaleX(scaleFactor);
        }
        page.setScaleY(scaleFactor);
    }
}
