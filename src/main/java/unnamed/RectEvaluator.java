package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

import miller.MillerParty;

/**
 * This evaluator can be used to perform type interpolation between <code>Rect</code> values.
 */
public final class RectEvaluator implements TypeEvaluator<Rect> {

    /**
     * Modified and returned on every evaluate call.
     */
    public final Rect mRect;

    /**
     * Constructs a RectEvaluator that modifies and returns <code>reuseRect</code>
     * in {@link #evaluate(float, Rect, Rect)} calls. The value returned from
     * {@link #evaluate(float, Rect, Rect)} should not be cached because it will change
     * over time as the object is reused on each call.
     *
     * @param reuseRect A Rect to be modified and returned by evaluate.
     */
    public RectEvaluator(Rect reuseRect) {
        mRect = reuseRect;
    }

    /**
     * This function returns the result of linearly interpolating the start and end Rect values,
     * with <code>fraction</code> representing the proportion between the start and end values.
     * The calculation is a simple parametric calculation on each of the separate components in the
     * Rect objects (left, top, right, and bottom).
     *
     * <p>The object returned is the <code>reuseRect</code> passed into the constructor.</p>
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startValue The start Rect that represents <code>t=0</code> fraction.
     * @param endValue   The end Rect that represents <code>t=1</code> fraction.
     * @return A linear interpolation between the start and end values, given the
     * <code>fraction</code> parameter.
     */
    @Override
    public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Each edge moves on its own, and the int cast truncates toward zero. With start left 0,
        // end left 10 and fraction 0.55 this gives 0 + (int) 5.5 = 5.
        int left = startValue.left + (int) ((endValue.left - startValue.left) * fraction);
        int top = startValue.top + (int) ((endValue.top - startValue.top) * fraction);
        int right = startValue.right + (int) ((endValue.right - startValue.right) * fraction);
        int bottom = startValue.bottom + (int) ((endValue.bottom - startValue.bottom) * fraction);
        // This writes into the shared rect instead of allocating a new one. A caller still holding
        // an earlier result sees it overwritten by this call.
        this.mRect.set(left, top, right, bottom);
        return this.mRect;
    }
}
