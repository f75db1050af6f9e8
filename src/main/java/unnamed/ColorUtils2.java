/*
 * Static helpers for Android ARGB colour ints. They convert between 8-bit sRGB channels and CIE
 * XYZ, derive luminance, blend two colours linearly, replace alpha and do source-over compositing.
 * luminance runs colorToXyz and then rgbToXyz into a reusable three-element buffer held per
 * thread, so repeated calls on one thread allocate nothing after the first. compositeColors works
 * out the combined alpha with combineAlpha first, then weights each colour channel against it in
 * blendChannel.
 */
package unnamed;

import static java.lang.Math.pow;

import android.graphics.Color;

public final class ColorUtils2 {

    /**
     * Holds one double[3] per thread, created lazily by getXyzBuffer; each luminance call on that
     * thread overwrites its contents.
     */
    public static final ThreadLocal<double[]> XYZ_CACHE = new ThreadLocal<>();

    //将RGB颜色值转换为CIE XYZ颜色空间的坐标（X, Y, Z）
    public static void rgbToXyz(int r, int g, int b, double[] outXyz) {
        // The length is checked before any work, so a wrong-size array throws and is left
        // untouched; channel values are not range-checked.
        if (outXyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }

        // 将sR，sG和sB（在[0-255]范围内）转换为线性RGB
        double var_R = (r / 255.0);
        double var_G = (g / 255.0);
        double var_B = (b / 255.0);

        // Inverse sRGB gamma: values at or below 0.04045 use the linear segment and the rest use
        // the 2.4 power curve. Example: r = 10 gives 0.0392, below the threshold, so 0.0392 /
        // 12.92 ≈ 0.00304.
        if (var_R > 0.04045) {
            var_R = pow((var_R + 0.055) / 1.055, 2.4);
        } else {
            var_R = var_R / 12.92;
        }
        if (var_G > 0.04045) {
            var_G = pow((var_G + 0.055) / 1.055, 2.4);
        } else {
            var_G = var_G / 12.92;
        }
        if (var_B > 0.04045) {
            var_B = pow((var_B + 0.055) / 1.055, 2.4);
        } else {
            var_B = var_B / 12.92;
        }

        // 观察者。=2度，照度=D65
        outXyz[0] = 100 * (var_R * 0.4124 + var_G * 0.3576 + var_B * 0.1805);
        // The results are scaled by 100, so white (255, 255, 255) gives Y = 100, X = 95.05 and Z =
        // 108.9.
        outXyz[1] = 100 * (var_R * 0.2126 + var_G * 0.7152 + var_B * 0.0722);
        outXyz[2] = 100 * (var_R * 0.0193 + var_G * 0.1192 + var_B * 0.9505);
    }

    //将CIE XYZ颜色空间的坐标（X, Y, Z）转换为RGB颜色值
    public static int xyzToRgb(double x, double y, double z) {
        // Expects the same 0..100 scale that rgbToXyz produces, hence the division by 100 before
        // the gamma step.
        double var_R = (x * 3.2406 + y * -1.5372 + z * -0.4986) / 100;
        double var_G = (x * -0.9689 + y * 1.8758 + z * 0.0415) / 100;
        double var_B = (x * 0.0557 + y * -0.2040 + z * 1.0570) / 100;

        // Forward sRGB gamma, the inverse of the branch in rgbToXyz; a negative linear value stays
        // on the linear segment and comes out negative.
        if (var_R > 0.0031308) {
            var_R = 1.055 * pow(var_R, (1 / 2.4)) - 0.055;
        } else {
            var_R = 12.92 * var_R;
        }
        if (var_G > 0.0031308) {
            var_G = 1.055 * pow(var_G, (1 / 2.4)) - 0.055;
        } else {
            var_G = 12.92 * var_G;
        }
        if (var_B > 0.0031308) {
            var_B = 1.055 * pow(var_B, (1 / 2.4)) - 0.055;
        } else {
            var_B = 12.92 * var_B;
        }

        int r = (int) Math.round(var_R * 255);
        int g = (int) Math.round(var_G * 255);
        int b = (int) Math.round(var_B * 255);

        // An XYZ point outside the sRGB gamut can round to below 0 or above 255; clamping keeps
        // each channel within one byte for Color.rgb.
        r = clampChannel(r, 0, 255);
        g = clampChannel(g, 0, 255);
        b = clampChannel(b, 0, 255);

        return Color.rgb(r, g, b);
    }

    //将两种颜色值按照指定的比例进行混合
    public static int blendColors(int color1, int color2, float ratio) {
        // ratio 0 yields color1 and ratio 1 yields color2. Channels are truncated, so mixing 0 and
        // 255 at 0.5 gives 127.5, which becomes 127. ratio is used as given, with no clamping.
        final float inverseRatio = 1 - ratio;

        float alpha = (Color.alpha(color1) * inverseRatio) + (Color.alpha(color2) * ratio);
        float red = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
        float green = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
        float blue = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);
        return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
    }

    //计算指定颜色的亮度值
    public static double luminance(final int color) {
        final double[] result = getXyzBuffer();
        colorToXyz(color, result);
        // For valid colours the result lies between 0 and 1: black gives 0 and white gives 1.
        return result[1] / 100;
    }

    //将指定的颜色转化为 XYZ 颜色空间中的值
    public static void colorToXyz(final int color, double[] outXyz) {
        rgbToXyz(Color.red(color), Color.green(color), Color.blue(color), outXyz);
    }

    //计算两个alpha值的组合值
    private static int combineAlpha(final int alpha1, final int alpha2) {
        // Combined coverage with integer division. Example: 128 over 128 gives 255 - (127 * 127) /
        // 255 = 255 - 63 = 192.
        return 255 - (((255 - alpha1) * (255 - alpha2)) / 255);
    }

    // 将颜色的透明度设为指定值
    public static int withAlpha(final int color, final int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // The mask clears the old alpha byte first, so it cannot leak through the OR; the RGB bits
        // are kept as they are.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /**
     * 复合color对前景进行alpha混合，执行Alpha混合后，底色与前景色混合得到混合色，
     * 混合色的透明度由这两个颜色的透明度共同确定，而混合色的颜色混合影响因子为混合色的透明度。
     */
    public static int compositeColors(int foreground, int background) {
        final int bgAlpha = Color.alpha(background);
        final int fgAlpha = Color.alpha(foreground);

        // 混合色透明度
        final int a = combineAlpha(fgAlpha, bgAlpha);
        final int r = blendChannel(Color.red(foreground), fgAlpha,
                Color.red(background), bgAlpha, a);
        final int g = blendChannel(Color.green(foreground), fgAlpha,
                Color.green(background), bgAlpha, a);
        final int b = blendChannel(Color.blue(foreground), fgAlpha,
                Color.blue(background), bgAlpha, a);
        return Color.argb(a, r, g, b);
    }

    /**
     * @param fg  前景色
     * @param fgAlpha 前景色透明度
     * @param bg 底色
     * @param bgAlpha 底色透明度
     * @param a 混合色透明度
     * @return 混合色的通道值
     */
    private static int blendChannel(final int fg, final int fgAlpha,
                                    final int bg, final int bgAlpha,
                                    final int a) {
        // The combined alpha is 0 only when both inputs are fully transparent; returning 0 avoids
        // dividing by zero below.
        if (a == 0) {
            return 0;
        }
        // Source-over per channel: the foreground is weighted by its alpha, and the background by
        // its alpha times the foreground's remaining transparency, over the combined alpha.
        // Example: fgAlpha 255 makes a = 255 and the result (fg * 255 * 255) / (255 * 255) = fg.
        return ((0xFF - fgAlpha) * (bg * bgAlpha) + fg * 0xFF * fgAlpha) / (a * 0xFF);
    }


    private static int clampChannel(int value, final int minValue, final int maxValue) {
        if (value < minValue) {
            return minValue;
        }
        // In-range values come back unchanged.
        return Math.min(value, maxValue);
    }

    /**
     * 获取当前线程复用的 XYZ 数组
     */
    private static double[] getXyzBuffer() {
        double[] result = XYZ_CACHE.get();
        // The array is created only on a thread's first call and kept, so later calls on that
        // thread reuse the same array.
        if (result == null) {
            result = new double[3];
            XYZ_CACHE.set(result);
        }
        return result;
    }

}
