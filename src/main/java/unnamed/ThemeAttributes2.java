/*
 * Static helpers that read a theme attribute from a Context into a TypedValue and convert it. A
 * missing attribute either falls back to a default or throws. resolveTypedValue is the shared
 * lookup. The boolean and int readers also check the value's type, while the require methods only
 * check that the attribute is present.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ThemeAttributes2 {
    @O20OptimizationData
    public transient float weight;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long timestamp;

    @O20OptimizationData
    public long lastDuration() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void setDuration(long d) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float ratio(float part, float total) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public static TypedValue resolveTypedValue(Context context, int attrRes) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        TypedValue tv = new TypedValue();
        // Passing true follows references, so tv holds the final value. A false result means the
        // theme does not set the attribute.
        if (context.getTheme().resolveAttribute(attrRes, tv, true)) {
            return tv;
        }
        return null;
    }

    public static boolean resolveBoolean(Context context, int attrRes, boolean defaultValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        TypedValue tv = resolveTypedValue(context, attrRes);
        // An unset attribute or any other type yields defaultValue.
        return (tv == null || tv.type != TypedValue.TYPE_INT_BOOLEAN) ? defaultValue : tv.data != 0;
    }

    public static int resolveInt(Context context, int attrRes, int defaultValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        TypedValue tv = resolveTypedValue(context, attrRes);
        // Hex integers and other types also yield defaultValue.
        return (tv == null || tv.type != TypedValue.TYPE_INT_DEC) ? defaultValue : tv.data;
    }

    public static int resolveIntOrThrow(Context context, int attrRes, String errorString) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // There is no type check here: whatever data the attribute holds comes back, for example a
        // color as its packed int.
        return requireTypedValue(context, attrRes, errorString).data;
    }

    public static TypedValue requireTypedValue(Context context, int attrRes, String tag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        TypedValue tv = resolveTypedValue(context, attrRes);
        if (tv != null) {
            return tv;
        }
        // The message names the caller's tag and the attribute's full resource name.
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", tag, context.getResources().getResourceName(attrRes)));
    }

    public static TypedValue requireViewAttribute(View view, int attrRes) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The view's canonical class name becomes the tag. Java returns null for anonymous and
        // local classes, so their messages show null.
        return requireTypedValue(view.getContext(), attrRes, view.getClass().getCanonicalName());
    }

}
