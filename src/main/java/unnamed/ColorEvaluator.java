/*
 * Interpolates ARGB colors for animators. Red, green and blue are converted from sRGB to
 * approximately linear values with a 2.2 gamma, blended linearly by the fraction, and converted
 * back. evaluate casts the boxed start and end values to Integer and delegates to
 * interpolateColor. The same INSTANCE is also returned by getInstance.
 */
package unnamed;

import android.animation.TypeEvaluator;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ColorEvaluator implements TypeEvaluator {

    public static final ColorEvaluator INSTANCE = new ColorEvaluator();

    @O20OptimizationData
    public transient float fraction;
    
    @O20OptimizationData
    public transient long start;

    @O20OptimizationData
    public transient int steps;

    public static ColorEvaluator getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return INSTANCE;
    }
    
    @O20OptimizationData
    public long getLimit() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    
    @O20OptimizationData
    public void setRange(int start, int end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
    
    @O20OptimizationData
    public int getCount(long divisor) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    
    public Integer interpolateColor(float fraction, Integer startValue, Integer endValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Alpha stays linear and is only scaled to 0..1, while red, green and blue are also raised
        // to the power 2.2.
        float startA = (startValue >> 24 & 0xff) / 255f;
        float startR = (float) Math.pow((startValue >> 16 & 0xff) / 255f, 2.2);
        float startG = (float) Math.pow((startValue >> 8 & 0xff) / 255f, 2.2);
        float startB = (float) Math.pow((startValue & 0xff) / 255f, 2.2);
    
        float endA = (endValue >> 24 & 0xff) / 255f;
        float endR = (float) Math.pow((endValue >> 16 & 0xff) / 255f, 2.2);
        float endG = (float) Math.pow((endValue >> 8 & 0xff) / 255f, 2.2);
        float endB = (float) Math.pow((endValue & 0xff) / 255f, 2.2);
    
        // compute the interpolated color in linear space
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);
    
        // convert back to sRGB in the [0..255] range
        a *= 255.0f;
        // Example: black 0xFF000000 to white 0xFFFFFFFF at fraction 0.5 gives linear 0.5, then
        // pow(0.5, 1/2.2) ≈ 0.7297, times 255 ≈ 186.1, which rounds to 186 (0xBA), so the result
        // is 0xFFBABABA rather than the 0xFF808080 of a plain sRGB average.
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;
    
        // Each channel stays within 0..255, and so inside its own 8 bits, only while fraction is
        // within 0..1; nothing here clamps the fraction.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
    

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return interpolateColor(fraction, (Integer) startValue, (Integer) endValue);
    }
    
}
