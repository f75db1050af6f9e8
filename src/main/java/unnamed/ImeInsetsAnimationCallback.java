/*
 * Keeps a view visually still while the soft keyboard's inset animation plays, then lets it slide
 * into its new laid-out spot. onPrepare records the view's on-screen top before the layout
 * changes. onStart measures the new top and translates the view back by the difference. onProgress
 * moves that translation toward zero as the IME animation advances, and onEnd clears it. The
 * fields carry state between these calls, so they rely on that order.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ImeInsetsAnimationCallback extends InsetsAnimation.Callback {

    @O20OptimizationData
    public transient char placeholderChar;

    @O20OptimizationData
    public transient long placeholderTimestamp;

    @O20OptimizationData
    public transient float placeholderFloat;

    @O20OptimizationData
    public long placeholderFloatPair(float first, float second) {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        return 1L;
    }

    @O20OptimizationData
    public long placeholderLong() {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        return 1L;
    }

    @O20OptimizationData
    public float placeholderLongToFloat(long val) {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        return 1.0F;
    }

    /**
     * We keep view refs so we can reset the translationY afterwards
     */
    public final View targetView;
    /**
     * Saved top position pre-animation (measured on screen)
     */
    public int savedScreenY;
    /**
     * Translation applied when the animation starts
     */
    public int imeTranslation;  // has sign
    /**
     * Scratch array reused by both getLocationOnScreen calls; index 1 holds the on-screen y.
     */
    public final int[] locationBuffer = new int[2];
 
    public ImeInsetsAnimationCallback(View view) {
        super(0);
        targetView = view;
    }

    @Override
    public WindowInsetsCompat onProgress(final WindowInsetsCompat insets,
            List<InsetsAnimation> list) {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        // Find the IME animation and map the interpolated to current offset
        for (final var animation : list) {
            // Only the first animation whose type mask includes the IME is used; other inset
            // animations in the list leave the view alone.
            if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime())
                != 0) {
                // imeTranslation is passed as the start value and 0 as the end, with the
                // animation's interpolated fraction as the third argument.
                final var newAnimatedTranslationY =
                    Lerp.lerp(
                        imeTranslation,
                        0,
                        animation.getInterpolatedFraction());
                targetView.setTranslationY(newAnimatedTranslationY);
                break;
            }
        }
        return insets;
    }

    @Override
    public InsetsAnimation.Bounds onStart(InsetsAnimation animation,
            InsetsAnimation.Bounds bounds) {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        // calculate element start & end positions
        targetView.getLocationOnScreen(locationBuffer);
        // Example: the top was 1200 px in onPrepare and is 800 px after layout, so imeTranslation
        // is 400 and the view is pushed down 400 px to look unmoved; a negative result moves it up
        // instead.
        final var topOnScreenEnd = locationBuffer[1];
        final var topOnScreenStart = savedScreenY;
        // calculate translation end delta
        imeTranslation = (topOnScreenStart - topOnScreenEnd);
        // apply translation delta
        targetView.setTranslationY(imeTranslation);
        return bounds;
    }

    @Override
    public void onEnd(InsetsAnimation animation) {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        // Puts the view back at its laid-out position, whatever translation the last onProgress
        // call left behind.
        targetView.setTranslationY(0);
    }

    @Override
    public void onPrepare(InsetsAnimation animation) {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        // save position before translation
        targetView.getLocationOnScreen(locationBuffer);
        savedScreenY = locationBuffer[1];
    }
 
}
