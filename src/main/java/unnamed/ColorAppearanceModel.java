/*
 * Computes and holds the derived viewing-condition values for a color appearance model from a
 * white point, an adapting luminance, a background lightness and a surround value. create works
 * out every value in one pass, and the private constructor only stores the results. DEFAULT builds
 * one shared instance from ColorMath's default white point, a background L* of 50 and surround 2,
 * without discounting the illuminant.
 */
package unnamed;

public final class ColorAppearanceModel {
    /**
     * The adapting luminance is yFromLstar(50) scaled by the constant and divided by 100.
     */
    public static final ColorAppearanceModel DEFAULT = create(ColorMath.DEFAULT_WHITE_POINT, (float) (ColorMath.yFromLstar(50.0f) * 63.66197723675813d / 100.0d), 50.0f, 2.0f, false);
    public final float backgroundRatio;
    public final float achromaticResponse;
    public final float brightnessFactor;
    public final float chromaFactor;
    public final float surroundImpact;
    public final float surroundFactor;
    public final float[] discountedRgb;
    public final float luminanceAdaptation;
    public final float fourthRootLuminance;
    public final float baseExponential;

    public float getLuminanceAdaptation() {
        return this.luminanceAdaptation;
    }

    public float getFourthRootLuminance() {
        return this.fourthRootLuminance;
    }

    public float getBackgroundRatio() {
        return this.backgroundRatio;
    }

    public float getChromaFactor() {
        return this.chromaFactor;
    }

    public float getSurroundFactor() {
        return this.surroundFactor;
    }

    public float[] getDiscountedRgb() {
        return this.discountedRgb;
    }

    public float getAchromaticResponse() {
        return this.achromaticResponse;
    }

    public float getBrightnessFactor() {
        return this.brightnessFactor;
    }

    public float getBaseExponential() {
        return this.baseExponential;
    }

    public float getSurroundImpact() {
        return this.surroundImpact;
    }

    private ColorAppearanceModel(float f, float f2, float f3, float f4, float f5, float f6, float[] fArr, float f7, float f8, float f9) {
        this.backgroundRatio = f;
        this.achromaticResponse = f2;
        this.brightnessFactor = f3;
        this.chromaFactor = f4;
        this.surroundImpact = f5;
        this.surroundFactor = f6;
        this.discountedRgb = fArr;
        this.luminanceAdaptation = f7;
        this.fourthRootLuminance = f8;
        this.baseExponential = f9;
    }

    /**
     * whitePoint needs at least three entries, in the order the columns of XYZ_TO_RGB_MATRIX
     * expect. Entry 1 is also the white luminance that backgroundRatio divides by.
     */
    public static ColorAppearanceModel create(float[] whitePoint, float adaptingLuminance, float backgroundLstar, float surround, boolean discountingIlluminant) {
        // White point converted to the model's RGB space.
        float whiteRed = (((whitePoint[0] * ColorMath.XYZ_TO_RGB_MATRIX[0][0]) + (whitePoint[1] * ColorMath.XYZ_TO_RGB_MATRIX[0][1])) + (whitePoint[2] * ColorMath.XYZ_TO_RGB_MATRIX[0][2]));
        float whiteGreen = (((whitePoint[0] * ColorMath.XYZ_TO_RGB_MATRIX[1][0]) + (whitePoint[1] * ColorMath.XYZ_TO_RGB_MATRIX[1][1])) + (whitePoint[2] * ColorMath.XYZ_TO_RGB_MATRIX[1][2]));
        float whiteBlue = (((whitePoint[0] * ColorMath.XYZ_TO_RGB_MATRIX[2][0]) + (whitePoint[1] * ColorMath.XYZ_TO_RGB_MATRIX[2][1])) + (whitePoint[2] * ColorMath.XYZ_TO_RGB_MATRIX[2][2]));
        // factor grows linearly with surround: surround 0 gives 0.8, surround 1 gives 0.9 and
        // surround 2 gives 1.0.
        float factor = (surround / 10.0f) + 0.8f;
        float d;
        // d is interpolated over two segments, split at factor 0.9. For factor 1.0 the fraction is
        // (1.0 - 0.9) * 10 = 1, the upper end of the 0.59 to 0.69 segment.
        if (factor >= 0.9d) {
            d = ColorMath.lerp(0.59f, 0.69f, (factor - 0.9f) * 10.0f);
        } else {
            d = ColorMath.lerp(0.525f, 0.59f, (factor - 0.8f) * 10.0f);
        }
        // Degree of adaptation, clamped to [0, 1].
        float degree = discountingIlluminant ? 1.0f : (1.0f - (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f) * 0.2777778f) * factor;
        if (((double) degree) > 1.0d) {
            degree = 1.0f;
        } else if (((double) degree) < 0.0d) {
            degree = 0.0f;
        }
        // Each channel blends between 1 and 100/white by degree. Degree 1 scales the white channel
        // to exactly 100, and degree 0 leaves the channel unscaled.
        float[] discounted = new float[]{100.0f / whiteRed * degree + 1.0f - degree, 100.0f / whiteGreen * degree + 1.0f - degree, 100.0f / whiteBlue * degree + 1.0f - degree};
        // k is 1 at luminance 0 and falls towards 0 as luminance grows. At luminance 0, k4 is 1
        // and the complement is 0, so luminanceAdaptation is 0. At high luminance the cube-root
        // term dominates.
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4Complement = 1.0f - k4;
        float luminanceAdaptation = 0.1f * k4Complement * k4Complement * (float) Math.cbrt(adaptingLuminance * 5.0d) + k4 * adaptingLuminance;
        // backgroundRatio is the background's Y relative to the white's Y. It drives
        // baseExponential (sqrt(ratio) + 1.48) and brightnessFactor (0.725 / ratio^0.2).
        float backgroundRatio = ColorMath.yFromLstar(backgroundLstar) / whitePoint[1];
        double ratio = backgroundRatio;
        float baseExponential = (float) Math.sqrt(ratio) + 1.48f;
        float brightnessFactor = 0.725f / (float) Math.pow(ratio, 0.2d);
        float[] adapted = new float[3];
        // Each channel combines the discounting, the luminance adaptation and the white response,
        // then raises the product to 0.42 before the compression below.
        adapted[0] = (float) Math.pow(discounted[0] * luminanceAdaptation * whiteRed / 100.0d, 0.42d);
        adapted[1] = (float) Math.pow(discounted[1] * luminanceAdaptation * whiteGreen / 100.0d, 0.42d);
        adapted[2] = (float) Math.pow(discounted[2] * luminanceAdaptation * whiteBlue / 100.0d, 0.42d);
        // Each adapted channel is compressed as 400x / (x + 27.13). The channels are weighted 2
        // for red, 1 for green and 0.05 for blue, then the sum is scaled by brightnessFactor.
        float achromaticResponse = (400.0f * adapted[2] / (adapted[2] + 27.13f) * 0.05f
                + (adapted[0] * 400.0f / (adapted[0] + 27.13f) * 2.0f + adapted[1] * 400.0f / (adapted[1] + 27.13f))) * brightnessFactor;
        // brightnessFactor is passed twice, so chromaFactor always equals brightnessFactor. d is
        // stored as surroundImpact, factor as surroundFactor, and the fourth root of
        // luminanceAdaptation as fourthRootLuminance.
        return new ColorAppearanceModel(backgroundRatio, achromaticResponse, brightnessFactor, brightnessFactor, d, factor, discounted, luminanceAdaptation, (float) Math.pow(luminanceAdaptation, 0.25d), baseExponential);
    }
}
