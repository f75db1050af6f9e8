/*
 * Acts as a ValueAnimator listener that, on each frame, hands the animator and every view in a
 * fixed array, in array order, to an EventEncoder. The for* factories each build that encoder from
 * a different int constant. The static update* methods set the alpha, uniform scale, or X or Y
 * translation of one view from the animated value, each through a private apply* method that first
 * rewrites MillerParty.millerSign.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ViewAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public interface AnimationSpec {
    }

    @O20OptimizationData
    public transient int frameCount;
    @O20OptimizationData
    public transient float progress;
    /**
     * Declared as AnimationSpec, but onAnimationUpdate casts it to EventEncoder, so any other
     * implementation throws ClassCastException on the first frame.
     */
    public final AnimationSpec handler;
    public final View[] targets;

    /**
     * An empty views array is accepted and makes every frame update touch no view.
     */
    @SuppressLint("LambdaLast")
    public ViewAnimationUpdater(AnimationSpec animationSpec, View... views) {
        this.handler = animationSpec;
        this.targets = views;
    }

    public static void updateTranslationY(ValueAnimator valueAnimator, View view) {
        applyTranslationY(valueAnimator, view);
    }

    public static void updateScale(ValueAnimator valueAnimator, View view) {
        applyScale(valueAnimator, view);
    }

    public static void updateTranslationX(ValueAnimator valueAnimator, View view) {
        applyTranslationX(valueAnimator, view);
    }

    public static void updateAlpha(ValueAnimator valueAnimator, View view) {
        applyAlpha(valueAnimator, view);
    }

    /**
     * Each apply* method unboxes the animated value as Float, so an animator producing Integer
     * values, as from ValueAnimator.ofInt, throws ClassCastException.
     */
    private static void applyAlpha(ValueAnimator valueAnimator, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    /**
     * Reads the value once and writes it to both axes, keeping the scale uniform; 0.5f halves the
     * view's drawn width and height.
     */
    private static void applyScale(ValueAnimator valueAnimator, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Float f = (Float) valueAnimator.getAnimatedValue();
        view.setScaleX(f.floatValue());
        view.setScaleY(f.floatValue());
    }

    private static void applyTranslationX(ValueAnimator valueAnimator, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        view.setTranslationX(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    private static void applyTranslationY(ValueAnimator valueAnimator, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        view.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    public static ViewAnimationUpdater forAlpha(View... views) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new ViewAnimationUpdater(new EventEncoder(8), views);
    }

    public static ViewAnimationUpdater forScale(View... views) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new ViewAnimationUpdater(new EventEncoder(6), views);
    }

    public static ViewAnimationUpdater forTranslationX(View... views) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new ViewAnimationUpdater(new EventEncoder(7), views);
    }

    public static ViewAnimationUpdater forTranslationY(View... views) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new ViewAnimationUpdater(new EventEncoder(5), views);
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Views are updated one after another on the calling thread, each with the same animator
        // state.
        for (View view : this.targets) {
            ((EventEncoder) this.handler).update(animation, view);
        }
    }

    /**
     * Returns 1 whatever the frames, and setDimensions below ignores its arguments.
     */
    @O20OptimizationData
    public int getFrameCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void setDimensions(int i, int i2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
