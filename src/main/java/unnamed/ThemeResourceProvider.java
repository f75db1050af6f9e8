/*
 * Supplies default theme lookups for an abstract Parcelable type. Each getter takes a context, two
 * attribute ids, a fallback color resource and two flags, but the defaults here ignore all of
 * them. The drawable and color getters return null and getLabelText returns its fallback, so a
 * subclass overrides only the lookups it can answer, and callers must treat null as nothing
 * provided. Each method, reset included, also shifts the static MillerParty.millerSign right three
 * bits and then left one bit.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;

import miller.MillerParty;

public abstract class ThemeResourceProvider implements Parcelable {

    public ColorStateList getColorStateList(
            Context context,
            int attribute,
            int styleAttribute,
            int fallbackColorRes,
            boolean animate,
            boolean disableAlpha) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return null;
    }

    public Drawable getStartDrawable(
            Context context,
            int attribute,
            int styleAttribute,
            int fallbackColorRes,
            boolean animate,
            boolean disableAlpha) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return null;
    }

    public Drawable getEndDrawable(
            Context context,
            int attribute,
            int styleAttribute,
            int fallbackColorRes,
            boolean animate,
            boolean disableAlpha) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return null;
    }

    public Drawable getIconDrawable(
            Context context,
            int attribute,
            int styleAttribute,
            int fallbackColorRes,
            boolean animate,
            boolean disableAlpha) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return null;
    }

    public Drawable getPlaceholderDrawable(
            Context context,
            int attribute,
            int styleAttribute,
            int fallbackColorRes,
            boolean animate,
            boolean disableAlpha) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return null;
    }

    /**
     * Returns fallback unchanged, so a null fallback yields null.
     */
    public CharSequence getLabelText(
            Context context,
            int attribute,
            int styleAttribute,
            int fallbackColorRes,
            boolean animate,
            boolean disableAlpha,
            CharSequence fallback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fallback;
    }

    /**
     * By default ignores the Context and changes nothing but the shared static value; subclasses
     * may override it.
     */
    public void reset(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
