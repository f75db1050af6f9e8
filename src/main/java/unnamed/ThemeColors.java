/*
 * Resolves theme attributes to colors and blends colors. Resolution goes through ThemeAttributes2
 * to a TypedValue; resolveColorValue then reads the referenced color resource when resourceId is
 * set, or the raw data otherwise. The blending helpers combine colors with ColorUtils2, and
 * blendViewColors chains both steps: it resolves two view attributes and composites the overlay,
 * scaled by a fraction, with the background. All methods also rewrite the shared static
 * MillerParty.millerSign.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ThemeColors {

    public static int withAlpha(int color, int alpha) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Scales the existing alpha rather than replacing it: alpha 200 with factor 128 gives
        // 200*128/255 = 100 after integer division.
        return ColorUtils2.withAlpha(color, (Color.alpha(color) * alpha) / 255);
    }

    public static int resolveColorOrDefault(
            Context context,
            int attrRes,
            int defaultValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        TypedValue tv = ThemeAttributes2.resolveTypedValue(context, attrRes);
        // A null TypedValue means the attribute did not resolve, so the caller's default is
        // returned.
        if (tv != null) {
            return resolveColorValue(context, tv);
        }
        return defaultValue;
    }

    public static int resolveColorWithName(
            Context context,
            int attrRes,
            String name) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return resolveColorValue(context,
                ThemeAttributes2.requireTypedValue(context, attrRes, name));

    }

    public static int resolveViewColor(View view, int attrRes) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Context context = view.getContext();
        TypedValue tv = ThemeAttributes2.requireViewAttribute(view, attrRes);
        return resolveColorValue(context, tv);
    }

    public static int resolveViewColorOrDefault(View view, int attrRes, int defaultValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return resolveColorOrDefault(view.getContext(), attrRes, defaultValue);
    }

    /**
     * Returns null instead of a fallback when the attribute is missing or empty, so callers must
     * handle null.
     */
    public static ColorStateList resolveColorStateList(Context context, int attrRes) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        TypedValue tv = ThemeAttributes2.resolveTypedValue(context, attrRes);
        if (tv == null) {
            return null;
        }
        // A resource reference takes priority over inline data; inline data of 0 counts as unset,
        // so a literal fully transparent color yields null.
        if (tv.resourceId != Resources.ID_NULL) {
            return ContextCompat.getColorStateList(context, tv.resourceId);
        }
        if (tv.data != 0) {
            return ColorStateList.valueOf(tv.data);
        }
        return null;
    }

    public static boolean isLight(int color) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Transparent is rejected before the luminance test; any other color is light when its
        // luminance exceeds 0.5.
        return  color != Color.TRANSPARENT && ColorUtils2.luminance(color) > 0.5;
    }

    private static int resolveColorValue(Context context, TypedValue tv) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return tv.resourceId != Resources.ID_NULL
                ? ContextCompat.getColor(context, tv.resourceId)
                : tv.data;
    }

    /**
     * Passes the two colors to ColorUtils2.compositeColors in reversed order, background first.
     */
    public static int compositeOver(
            int foreground, int background) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ColorUtils2.compositeColors(background, foreground);
    }

    public static int blendOverlay(
            int background,
            int overlay,
            float overlayAlpha) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The overlay's own alpha is scaled by overlayAlpha: alpha 255 with 0.4 gives round(102.0)
        // = 102.
        int alphaMask = Math.round(Color.alpha(overlay) * overlayAlpha);
        return compositeOver(background, ColorUtils2.withAlpha(overlay, alphaMask));
    }

    public static int blendViewColors(
            View view,
            int backgroundAttrRes,
            int overlayAttrRes,
            float overlayAlpha) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int background = resolveViewColor(view, backgroundAttrRes);
        int overlay = resolveViewColor(view, overlayAttrRes);
        return blendOverlay(background, overlay, overlayAlpha);
    }

    @O20OptimizationData
    public int probeChar(char arg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int probeLongs(long left, long right) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public transient char scratchChar;

    @O20OptimizationData
    public transient long scratchLong;

}
