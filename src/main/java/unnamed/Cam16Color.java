package unnamed;

/**
 * A color in the CAM16 appearance model, with conversions between ARGB and
 * hue, chroma and lightness, and a search for an ARGB color by hue, chroma and tone.
 */
public final class Cam16Color {

    /**
     * Hue angle in degrees; fillCam16 keeps it within [0, 360), while fromJchWith stores whatever
     * h it is given, which solveToArgbWith clamps to [0, 360].
     */
    public final float hue;
    public final float chroma;
    public final float lightness;
    /**
     * Holds the seventh constructor argument, which fromArgb and fromJchWith both fill with J* =
     * 1.7J / (1 + 0.007J), e.g. 62.96 for J = 50, so distance compares J*, a* and b*.
     */
    public final float brightness;
    /**
     * a* and b* are M' cos h and M' sin h, where M' = ln(1 + 0.0228 M) / 0.0228 is derived from
     * the colorfulness M.
     */
    public final float aStar;
    public final float bStar;

    // q, m and s are accepted but not stored
    public Cam16Color(
        float hue,
        float chroma,
        float lightness,
        float q,
        float m,
        float s,
        float brightness,
        float aStar,
        float bStar) {
        // fromArgb and fromJchWith both pass brightness Q, colorfulness M and saturation s in the
        // q, m and s slots, so those three values are gone once the object is built.
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /**
     * Bisects lightness J over [0, 100] at the given hue and chroma until the interval is at most
     * 0.01 wide, about 14 halvings. It returns the last candidate whose rendered tone is within
     * 0.2 of tone and whose round trip stays within distance 1, or null if none qualifies.
     */
    private static Cam16Color findByTone(float hue, float chroma, float tone) {
        float upperTone = 100.0f;
        float lowerTone = 0.0f;
        Cam16Color bisectionResult = null;
        // Both deltas start at 1000, so the exact-zero early exit cannot fire before a candidate
        // is recorded.
        float bisectionDelta = 1000.0f;
        float bisectionChromaDelta = 1000.0f;

        while (Math.abs(lowerTone - upperTone) > 0.01f) {
            float bisectTone = lowerTone + (upperTone - lowerTone) / 2;
            int possibleResult = fromJch(bisectTone, chroma, hue).toArgb();
            // The tone measured from the rendered ARGB, not bisectTone itself, is compared with
            // tone and steers the bisection below.
            float possibleResultTone = ColorMath.toneFromArgb(possibleResult);
            float delta = Math.abs(tone - possibleResultTone);
            if (delta < 0.2f) {
                // Re-reads the rendered color and rebuilds it from its own J and chroma at the
                // requested hue; both sides share J and chroma, so the distance mostly measures
                // how far the rendered hue sits from the requested one.
                Cam16Color cam16 = fromArgb(possibleResult);
                Cam16Color roundTripped = fromJch(
                        cam16.getLightness(), cam16.getChroma(), hue);
                float chromaDelta = cam16.distance(roundTripped);
                // A later qualifying candidate replaces an earlier one even when its tone delta is
                // larger.
                if (chromaDelta <= 1f) {
                    bisectionResult = cam16;
                    bisectionDelta = delta;
                    bisectionChromaDelta = chromaDelta;
                }
            }

            // stop once both the tone delta and the chroma delta are exactly zero
            if (bisectionDelta == 0.0 && bisectionChromaDelta == 0.0) {
                break;
            }
            // A rendered tone below the target raises the lower bound; e.g. target 50 measuring 42
            // at bisectTone 50 next tries 75.
            if (possibleResultTone < tone) {
                lowerTone = bisectTone;
            } else {
                upperTone = bisectTone;
            }
        }
        return bisectionResult;
    }

    /**
     * Uses the default viewing conditions; fillCam16 leaves hue and chroma in outJCh and seven
     * more values in cam16, passed to the constructor in slot order.
     */
    public static Cam16Color fromArgb(int argb) {
        float[] cam16 = new float[7];
        float[] outJCh = new float[3];
        fillCam16(argb, ColorAppearanceModel.DEFAULT, cam16, outJCh);
        return new Cam16Color(outJCh[0], outJCh[1], cam16[0], cam16[1], cam16[2], cam16[3],
                cam16[4], cam16[5], cam16[6]);
    }

    /**
     * outJCh must hold at least three floats. It ends with hue at index 0 and chroma at index 1,
     * while index 2 keeps what fillComponents wrote. cam16 may be null to skip the other results;
     * otherwise it needs seven slots for J, Q, M, s, J*, a* and b*.
     */
    public static void fillCam16(int argb, ColorAppearanceModel model, float[] cam16,
                                 float[] outJCh) {
        // outJCh first receives the three color components read from argb
        ColorMath.fillComponents(argb, outJCh);
        float[][] matrix = ColorMath.FORWARD_MATRIX;
        float red = outJCh[0];
        float green = outJCh[1];
        float blue = outJCh[2];
        float rT = matrix[0][0] * red + matrix[0][1] * green + matrix[0][2] * blue;
        float gT = matrix[1][0] * red + matrix[1][1] * green + matrix[1][2] * blue;
        float bT = red * matrix[2][0] + green * matrix[2][1] + blue * matrix[2][2];

        float rA = model.getDiscountedRgb()[0] * rT;
        float gA = model.getDiscountedRgb()[1] * gT;
        float bA = model.getDiscountedRgb()[2] * bT;

        // Each adapted channel is compressed as 400 x^0.42 / (x^0.42 + 27.13) on its magnitude,
        // then signum restores the sign, so negative channels give negative responses and 0 stays
        // 0.
        float rACubicRoot = (float) Math.pow(Math.abs(rA) * model.getLuminanceAdaptation() / 100.0, 0.42);
        float gACubicRoot = (float) Math.pow(Math.abs(gA) * model.getLuminanceAdaptation() / 100.0, 0.42);
        float bACubicRoot = (float) Math.pow(Math.abs(bA) * model.getLuminanceAdaptation() / 100.0, 0.42);

        float rC = Math.signum(rA) * 400.0f * rACubicRoot / (rACubicRoot + 27.13f);
        float gC = Math.signum(gA) * 400.0f * gACubicRoot / (gACubicRoot + 27.13f);
        float bC = Math.signum(bA) * 400.0f * bACubicRoot / (bACubicRoot + 27.13f);

        // Opponent a and b give the hue angle and chroma; u feeds the chroma denominator and p2 is
        // the weighted sum behind the achromatic response.
        float a = (float) (gC * -12.0 + rC * 11.0 + bC) / 11.0f;
        float b = (float) (rC + gC - bC * 2.0) / 9.0f;
        float u = (21.0f * bC + (rC * 20.0f + gC * 20.0f)) / 20.0f;
        float p2 = (rC * 40.0f + gC * 20.0f + bC) / 20.0f;

        // hue in degrees (h)
        float hueAngle = (float) Math.atan2(b, a) * 180.0f / 3.1415927f;
        // force the hue to [0, 360)
        if (hueAngle < 0) {
            // atan2 yields [-180, 180] degrees, so a negative angle such as -30 becomes 330.
            hueAngle += 360.0f;
        } else if (hueAngle >= 360) {
            hueAngle -= 360.0f;
        }

        // hue in radians
        float hueRadians = 3.1415927f * hueAngle / 180.0f;

        // J is 100 times this ratio raised to getBaseExponential times getSurroundImpact, so a
        // ratio of 1 gives J = 100 and 0 gives 0.
        double achromaticResponse = model.getBrightnessFactor() * p2 / model.getAchromaticResponse();

        // J (lightness)
        float lightness = (float) Math.pow(achromaticResponse,
                model.getBaseExponential() * model.getSurroundImpact()) * 100.0f;

        // Brightness is proportional to sqrt(J / 100), scaled by getFourthRootLuminance,
        // getAchromaticResponse + 4 and 4 / getSurroundImpact.
        float brightness = model.getFourthRootLuminance() * ((model.getAchromaticResponse() + 4.0f)
                * ((4.0f / model.getSurroundImpact()) * (float) Math.sqrt(lightness / 100.0f)));

        // Eccentricity: hues below 20.14 are taken as h + 360 before cos(h in radians + 2), and
        // (cos + 3.8) / 4 keeps the factor within [0.7, 1.2].
        float et = (float) (Math.cos((hueAngle < 20.14 ? 360.0f + hueAngle : hueAngle) * 3.141592653589793 / 180.0
                + 2.0) + 3.8) * 0.25f * 3846.1538f;
        // t grows with the opponent magnitude sqrt(a² + b²) and shrinks as u grows; chroma is then
        // sqrt(J / 100) times alpha, so J = 0 gives chroma 0.
        float t = model.getChromaFactor() * (model.getSurroundFactor() * et) * (float) Math.sqrt(b * b + a * a)
                / (u + 0.305f);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, model.getBackgroundRatio()), 0.73)
                * (float) Math.pow(t, 0.9);

        float chroma = (float) Math.sqrt(lightness / 100.0) * alpha;
        float colorfulness = model.getFourthRootLuminance() * chroma;
        float saturation = (float) Math.sqrt(model.getSurroundImpact() * alpha
                / (model.getAchromaticResponse() + 4.0f)) * 50.0f;

        float lightnessStarRatio = ((1.7f * lightness) / (1.0f + 0.007f * lightness));

        // 43.85965 is 1 / 0.0228, so this is M' = ln(1 + 0.0228 M) / 0.0228; M = 0 gives a* = b* =
        // 0.
        float modifiedCFactor = (float) Math.log(0.0228f * colorfulness + 1.0f) * 43.85965f;
        float aStar = (float) Math.cos(hueRadians) * modifiedCFactor;
        float bStar = modifiedCFactor * (float) Math.sin(hueRadians);
        // These writes overwrite the input components that outJCh held.
        outJCh[0] = hueAngle;
        outJCh[1] = chroma;
        if (cam16 != null) {
            cam16[0] = lightness;
            cam16[1] = brightness;
            cam16[2] = colorfulness;
            cam16[3] = saturation;
            cam16[4] = lightnessStarRatio;
            cam16[5] = aStar;
            cam16[6] = bStar;
        }
    }

    private static Cam16Color fromJch(float j, float chroma, float h) {
        return fromJchWith(j, chroma, h, ColorAppearanceModel.DEFAULT);
    }

    /**
     * Builds a color from J, chroma and hue with the formulas fillCam16 uses once J is known, with
     * no ARGB step; j must be positive, since alpha divides by sqrt(j / 100).
     */
    private static Cam16Color fromJchWith(float j, float chroma, float h, ColorAppearanceModel model) {
        float brightness = model.getFourthRootLuminance() * ((4.0f / model.getSurroundImpact())
                * (float) Math.sqrt(j / 100.0) * (model.getAchromaticResponse() + 4.0f));
        float colorfulness = chroma * model.getFourthRootLuminance();
        float alpha = chroma / (float) Math.sqrt(j / 100.0);
        float saturation = (float) Math.sqrt(model.getSurroundImpact() * alpha
                / (model.getAchromaticResponse() + 4.0f)) * 50.0f;
        float lightnessStar = ((1.7f * j) / (1.0f + 0.007f * j));
        float modifiedCFactor = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965f;
        double hueRadians = 3.1415927f * h / 180.0f;
        float aStar = modifiedCFactor * (float) Math.cos(hueRadians);
        float bStar = modifiedCFactor * (float) Math.sin(hueRadians);
        // Arguments follow constructor slot order, so lightnessStar lands in the brightness field,
        // as in fromArgb.
        return new Cam16Color(h, chroma, j, brightness, colorfulness, saturation, lightnessStar, aStar, bStar);
    }

    public static int solveToArgb(float hue, float chroma, float lstar) {
        return solveToArgbWith(hue, chroma, lstar, ColorAppearanceModel.DEFAULT);
    }

    /**
     * Returns an ARGB color with hue, tone lstar and the requested chroma, or the highest lower
     * chroma the searches can meet.
     */
    public static int solveToArgbWith(float hue, float chroma, float lstar, ColorAppearanceModel model) {
        // Low chroma or a tone at either end gives the achromatic color for the tone.
        if (chroma < 1.0 || Math.round(lstar) <= 0.0 || Math.round(lstar) >= 100.0) {
            // lstar 99.6 rounds to 100 and 0.4 rounds to 0, so both return here whatever the
            // chroma.
            return ColorMath.argbFromTone(lstar);
        }
        // e.g. -5 becomes 0 and 400 becomes 360; values in between are kept.
        hue = hue < 0 ? 0 : Math.min(360, hue);

        // Starting search position
        float high = chroma;
        // The first pass tries the full chroma, and only a miss starts the bisection over [0,
        // chroma] at chroma / 2.
        float mid = chroma;
        float low = 0.0f;
        boolean isFirstLoop = true;

        Cam16Color answer = null;
        // A hit raises low and a miss lowers high until the bracket is narrower than 0.4; chroma
        // 10 that fails at 10 and 5 but passes at 2.5 next tries 3.75.
        while (Math.abs(low - high) >= 0.4f) {
            Cam16Color possibleAnswer = findByTone(hue, mid, lstar);
            if (isFirstLoop) {
                if (possibleAnswer != null) {
                    return possibleAnswer.toArgbWith(model);
                } else {
                    isFirstLoop = false;
                    mid = low + (high - low) / 2.0f;
                    continue;
                }
            }
            if (possibleAnswer == null) {
                high = mid;
            } else {
                // low only rises, so answer holds the highest chroma found so far.
                answer = possibleAnswer;
                low = mid;
            }
            mid = low + (high - low) / 2.0f;
        }
        // No trial chroma passed, so the result is the achromatic color for the tone.
        if (answer == null) {
            return ColorMath.argbFromTone(lstar);
        }
        return answer.toArgbWith(model);
    }

    /**
     * Distance between this color and {@code other}, from their brightness, a* and b* values.
     */
    public float distance(Cam16Color other) {
        // The result is 1.41 times the Euclidean distance raised to 0.63; a raw distance of 1
        // gives 1.41 and identical values give 0.
        float dJ = getBrightness() - other.getBrightness();
        float dA = getAStar() - other.getAStar();
        float dB = getBStar() - other.getBStar();
        return (float) (Math.pow(Math.sqrt(dJ * dJ + dA * dA + dB * dB), 0.63) * 1.41);
    }

    public float getAStar() {
        return aStar;
    }

    public float getBStar() {
        return bStar;
    }

    public float getChroma() {
        return chroma;
    }

    public float getHue() {
        return hue;
    }

    public float getLightness() {
        return lightness;
    }

    public float getBrightness() {
        return brightness;
    }

    /**
     * Reverses fillCam16: it recovers alpha from chroma and J, the achromatic signal from J, and
     * opponent a and b. It then undoes the compression, the channel scaling and the forward
     * matrix, and passes the linear values to ColorConversions.xzyTo.
     */
    public int toArgbWith(ColorAppearanceModel model) {

        // gamma is zero when chroma or J is zero; alpha, a23 and b23 then become zero and the
        // three responses x, y and z below are equal.
        float gamma = (getChroma() != 0.0 && getLightness() != 0.0) ? getChroma()
                / (float) Math.sqrt(getLightness() / 100.0) : 0.0f;
        // Inverts fillCam16's alpha formula; 1.1111 is 1 / 0.9, undoing the t^0.9 step.
        float alpha = (float) Math.pow((gamma / Math.pow(1.64 - Math.pow(0.29, model.getBackgroundRatio()),
                0.73)), 1.1111111111111112);
        double hueRadians = getHue() * 3.1415927f / 180.0f;
        // The 20.14 adjustment is not needed here, because adding 360 degrees leaves the cosine
        // unchanged.
        float et = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25f;
        // Inverts the J formula: the achromatic signal is getAchromaticResponse times (J / 100)^(1
        // / (getSurroundImpact × getBaseExponential)).
        float a = model.getAchromaticResponse()
                * (float) Math.pow(getLightness() / 100.0, 1.0 / model.getSurroundImpact() / model.getBaseExponential());
        float p1 = model.getChromaFactor() * (model.getSurroundFactor() * (et * 3846.1538f));
        float p2 = (a / model.getBrightnessFactor());
        float hsin = (float) Math.sin(hueRadians);
        float hcos = (float) Math.cos(hueRadians);

        // Solves for the opponent magnitude; because p1 was not divided by alpha, alpha appears in
        // the numerator and in the sine and cosine terms instead.
        float gamma23 = (23.0f * (p2 + 0.305f) * alpha);
        float p23 = gamma23 / (23.0f * p1 + 11.0f * alpha * hcos
                + 108.0f * alpha * hsin);
        float a23 = p23 * hcos;
        float b23 = p23 * hsin;

        // x, y and z first hold the compressed responses that fillCam16 called rC, gC and bC,
        // rebuilt from p2, a23 and b23.
        float x = ((460.0f * p2 + 451.0f * a23 + 288.0f * b23) / 1403.0f);
        float y = ((460.0f * p2 - 891.0f * a23 - 261.0f * b23) / 1403.0f);
        float z = ((460.0f * p2 - 220.0f * a23 - 6300.0f * b23) / 1403.0f);

        // Inverts the compression: it solves for the power on |x|, raises it to 1 / 0.42 =
        // 2.38095, rescales by 100 / getLuminanceAdaptation and reapplies the sign; a negative
        // quotient from |x| above 400 is clamped to 0.
        float rCByFl = (float) Math.max(0.0,
                (27.13 * Math.abs(x)) / (400.0 - Math.abs(x)));
        x = 100.f / model.getLuminanceAdaptation() * Math.signum(x) *
                (float) Math.pow(rCByFl,
                        2.380952380952381);
        float gCByFl = (float) Math.max(0.0,
                (27.13 * Math.abs(y)) / (400.0 - Math.abs(y)));
        y = 100.f / model.getLuminanceAdaptation() * Math.signum(y) *
                (float) Math.pow(gCByFl,
                        2.380952380952381);
        float bCByFl = (float) Math.max(0.0,
                (27.13 * Math.abs(z)) / (400.0 - Math.abs(z)));
        z = 100.f / model.getLuminanceAdaptation() * Math.signum(z) *
                (float) Math.pow(bCByFl,
                        2.380952380952381);
        // The per-channel scaling is undone before the inverse matrix returns the linear
        // components.
        float rA = x / model.getDiscountedRgb()[0];
        float gA = y / model.getDiscountedRgb()[1];
        float bA = z / model.getDiscountedRgb()[2];

        float[][] matrix = ColorMath.INVERSE_MATRIX;
        float r = rA * matrix[0][0] + gA * matrix[0][1] + bA * matrix[0][2];
        float g = rA * matrix[1][0] + gA * matrix[1][1] + bA * matrix[1][2];
        float b = rA * matrix[2][0] + gA * matrix[2][1] + bA * matrix[2][2];
        return ColorConversions.xzyTo(r, g, b);
    }

    public int toArgb() {
        return toArgbWith(ColorAppearanceModel.DEFAULT);
    }
}
