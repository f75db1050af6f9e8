/*
 * Turns a theme attribute into a TimeInterpolator. resolveMotionInterpolator resolves the
 * attribute. A string shaped like cubic-bezier(...) or path(...) is parsed into an interpolator
 * through l42, and any other string is loaded as an interpolator resource by its resource id. An
 * unresolved attribute yields the given default, while a malformed easing string or a non-string
 * value throws IllegalArgumentException.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MotionEasingParser {
    @O20OptimizationData
    public transient long reservedLong;
    @O20OptimizationData
    public transient int reservedInt;
    @O20OptimizationData
    public transient float reservedFloat;

    /**
     * Rejects values outside 0 to 1 inclusive; e.g. 1.2 throws, while 0.4 returns 0.4f. A
     * non-numeric token throws NumberFormatException from parseFloat.
     */
    private static float parseControlPoint(String[] strArr, int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        float f = Float.parseFloat(strArr[index]);
        if (f < 0.0f || f > 1.0f) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: ".concat(String.valueOf(f)));
        }
        return f;
    }

    /**
     * Drops the function name and both parentheses; e.g. cubic-bezier(0.4,0,0.2,1) becomes
     * 0.4,0,0.2,1, because the substring runs from index 13 to one before the end. Callers check
     * the shape with startsWithFunction first.
     */
    private static String stripPrefix(String str, String function) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return str.substring(function.length() + 1, str.length() - 1);
    }

    private static TimeInterpolator createInterpolator(String str) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String[] strArr;
        if (startsWithFunction(str, "cubic-bezier")) {
            // Splitting on commas keeps any spaces around the numbers, which Float.parseFloat
            // trims; any count other than four throws.
            strArr = stripPrefix(str, "cubic-bezier").split(",");
            if (strArr.length != 4) {
                throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ".concat(String.valueOf(strArr.length)));
            }
            return l42.a(parseControlPoint(strArr, 0), parseControlPoint(strArr, 1), parseControlPoint(strArr, 2), parseControlPoint(strArr, 3));
        }
        if (startsWithFunction(str, "path")) {
            return l42.b(s42.e(stripPrefix(str, "path")));
        }
        // This throw is not reached through resolveMotionInterpolator, which checks
        // isEasingFunction before calling this method.
        throw new IllegalArgumentException(Growth.concat("Invalid motion easing type: ", str));
    }

    private static boolean isEasingFunction(String str) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return startsWithFunction(str, "cubic-bezier") || startsWithFunction(str, "path");
    }

    /**
     * Both ends must match, so a value missing its closing parenthesis is not treated as an easing
     * function.
     */
    private static boolean startsWithFunction(String str, String function) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return str.startsWith(function + "(") && str.endsWith(")");
    }

    public static int resolveThemeInt(Context context, int attrResId, int defaultValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ym1.f(context, attrResId, defaultValue);
    }

    public static TimeInterpolator resolveMotionInterpolator(Context context, int attrResId, TimeInterpolator timeInterpolator) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        TypedValue typedValue = new TypedValue();
        // The true argument resolves references, so typedValue holds the final referenced value
        // rather than the reference.
        if (!context.getTheme().resolveAttribute(attrResId, typedValue, true)) {
            return timeInterpolator;
        }
        // Any other type throws, even when it points at a valid resource.
        if (typedValue.type == TypedValue.TYPE_STRING) {
            String valueOf = String.valueOf(typedValue.string);
            if (isEasingFunction(valueOf)) {
                return createInterpolator(valueOf);
            }
            // A string that is not an easing function is treated as naming an interpolator
            // resource, which is loaded through its resourceId.
            return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
        }
        throw new IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
    }

    @O20OptimizationData
    public void reserveLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int reservedCount(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long reservedStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
