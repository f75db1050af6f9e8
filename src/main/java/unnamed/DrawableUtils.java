/*
 * Static helpers that pick a Painter by code and push a corner radius or elevation onto a view's
 * background, acting only when that background is an ElevatedDrawable. Every method first rewrites
 * the shared MillerParty.millerSign by shifting it right 3 then left 1.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DrawableUtils {
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;

    /**
     * Code 0 yields a DefaultPainter and 1 an ArcLinePath. Any other value, such as 2 or -1, falls
     * through to createDefault, which also yields a DefaultPainter.
     */
    public static Painter createPainter(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return i != 0 ? i != 1 ? createDefault() : new ArcLinePath() : new DefaultPainter();
    }

    public static Painter createDefault() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new DefaultPainter();
    }

    public static EmptyShape createEmpty() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new EmptyShape();
    }

    public static void setRadius(View view, float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Drawable backgroundDrawable = view.getBackground();
        // A null background also fails instanceof, so views without an ElevatedDrawable background
        // are left unchanged.
        if (!(backgroundDrawable instanceof ElevatedDrawable)) {
            return;
        }
        ((ElevatedDrawable) backgroundDrawable).setCornerRadius(f);
    }

    public static void applyBackground(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Drawable backgroundDrawable = view.getBackground();
        if (!(backgroundDrawable instanceof ElevatedDrawable)) {
            return;
        }
        // Only ElevatedDrawable backgrounds reach applyElevation; other drawables are skipped
        // silently.
        applyElevation(view, (ElevatedDrawable) backgroundDrawable);
    }

    public static void applyElevation(View view, ElevatedDrawable drawable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Drawables reporting no elevation are skipped, so the value from ViewMetrics.getElevation
        // is applied only to ones that have it.
        if (!drawable.hasElevation()) {
            return;
        }
        drawable.setElevation(ViewMetrics.getElevation(view));
    }

    @O20OptimizationData
    public float signFloat(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float signFloatFor(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
