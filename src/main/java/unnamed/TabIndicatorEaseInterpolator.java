/*
 * Moves a TabLayout selection indicator between two tabs with sine easing, so its left and right
 * edges travel at different rates. g asks the base class for both tabs' indicator bounds and
 * checks which tab lies further left. It then gives the trailing edge ease-in and the leading edge
 * ease-out, and interpolates each edge separately. The drawable keeps its current top and bottom.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TabIndicatorEaseInterpolator extends com.google.android.material.tabs.a {
    @O20OptimizationData
    public transient int scratchCount;
    @O20OptimizationData
    public transient float scratchScale;

    private static float easeIn(float fraction) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // 1 - cos(f·π/2) starts slowly and speeds up; for example, f = 0 gives 0, f = 0.5 about
        // 0.293 and f = 1 gives 1.
        return (float) (1.0d - Math.cos((fraction * 3.141592653589793d) / 2.0d));
    }

    private static float easeOut(float fraction) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // sin(f·π/2) starts fast and slows down; for example, f = 0.5 gives about 0.707 and f = 1
        // gives 1.
        return (float) Math.sin((fraction * 3.141592653589793d) / 2.0d);
    }

    public TabIndicatorEaseInterpolator() {
    }

    @O20OptimizationData
    public long scratchStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void scratchApply(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    // com.google.android.material.tabs.a
    public void g(TabLayout tabLayout, View tabView, View otherTabView, float fraction, Drawable indicator) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        RectF targetBounds = com.google.android.material.tabs.a.d(tabLayout, tabView);
        RectF otherTargetBounds = com.google.android.material.tabs.a.d(tabLayout, otherTabView);
        float targetRate;
        float otherTargetRate;
        // When moving rightwards at fraction 0.5, the left edge has eased by about 0.293 and the
        // right edge by about 0.707, so the indicator stretches toward the target. Equal left
        // positions fall into the else branch, where the roles swap.
        if (targetBounds.left < otherTargetBounds.left) {
            targetRate = easeIn(fraction);
            otherTargetRate = easeOut(fraction);
        } else {
            targetRate = easeOut(fraction);
            otherTargetRate = easeIn(fraction);
        }
        // The float bounds are truncated to int before each edge is interpolated with its own
        // rate. Top and bottom are copied from the drawable's current bounds.
        indicator.setBounds(
                Lerp.lerp((int) targetBounds.left, (int) otherTargetBounds.left, targetRate),
                indicator.getBounds().top,
                Lerp.lerp((int) targetBounds.right, (int) otherTargetBounds.right, otherTargetRate),
                indicator.getBounds().bottom);
    }
}
