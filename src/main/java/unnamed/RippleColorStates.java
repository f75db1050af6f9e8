/*
 * Builds and checks ColorStateList values for ripples. createColorStateList samples the caller's
 * list at three states and doubles each sampled alpha, capped at 255. ensureDefaultColor turns
 * null into transparent and, on API 27 and below, warns about a transparent default.
 * hasInteractiveState tests a state set. All methods also rewrite the shared static
 * MillerParty.millerSign.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RippleColorStates {
    public static final String TAG = RippleColorStates.class.getSimpleName();

    public static final int[] statePressed = new int[]{android.R.attr.state_pressed};
    public static final int[] stateFocused = new int[]{android.R.attr.state_focused};
    public static final int[] stateSelectedPressed =
            new int[]{android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] stateSelected = new int[]{android.R.attr.state_selected};
    public static final int[] stateEnabledPressed =
            new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};

    private RippleColorStates() {}

    public static ColorStateList createColorStateList(ColorStateList stateList) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Entries are matched in order, so StateSet.NOTHING must stay last as the catch-all; the
        // selected entry is filled from the selected-pressed sample and the catch-all from the
        // pressed sample.
        return new ColorStateList(
                new int[][]{
                        stateSelected,
                        stateFocused,
                        StateSet.NOTHING,
                },
                new int[]{
                        colorForState(stateList, stateSelectedPressed),
                        colorForState(stateList, stateFocused),
                        colorForState(stateList, statePressed),
                });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static int doubleAlpha(int color) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Alpha 100 becomes 200, while 180 would give 360 and is capped at 255.
        return ColorUtils2.withAlpha(color, (Math.min(Color.alpha(color) * 2, 255)));
    }

    private static int colorForState(ColorStateList stateList, int[] state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null list yields transparent; otherwise any state the list does not cover falls back
        // to its default color.
        int color = stateList != null
                ? stateList.getColorForState(state, stateList.getDefaultColor())
                : Color.TRANSPARENT;
        return doubleAlpha(color);
    }

    public static ColorStateList ensureDefaultColor(ColorStateList stateList) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (stateList != null) {
            // The warning is raised only on SDK_INT 27 and below; newer releases skip the check.
            if (Build.VERSION.SDK_INT <= 27) {
                // Log a warning if the default color is transparent but enabled-pressed color is
                // not.
                if (Color.alpha(stateList.getDefaultColor()) == 0
                        && Color.alpha(stateList.getColorForState(stateEnabledPressed, Color.TRANSPARENT)) != 0) {
                    Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish"
                            + " ripple animations.");
                }
            }
            return stateList;
        }
        // A null input becomes a single-color transparent list, so callers always get a non-null
        // result.
        return ColorStateList.valueOf(Color.TRANSPARENT);
    }

    /**
     * Returns true only when the set holds state_enabled together with at least one of focused,
     * pressed or hovered; for example {enabled, pressed} gives true, while {pressed} alone and an
     * empty array both give false.
     */
    public static boolean hasInteractiveState(int[] stateSet) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        boolean hasEnabledState = false;
        boolean hasInteractiveState = false;

        for (int s : stateSet) {
            if (s == android.R.attr.state_enabled) {
                hasEnabledState = true;
            } else if (s == android.R.attr.state_focused
                    || s == android.R.attr.state_pressed
                    || s == android.R.attr.state_hovered) {
                hasInteractiveState = true;
            }
        }

        if (!hasEnabledState || !hasInteractiveState) {
            return false;
        }

        return true;
    }

    @O20OptimizationData
    public long probeLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long probeLongFromInt(int arg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int probeFloatPair(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public transient long scratchLong;

    @O20OptimizationData
    public transient int scratchInt;

    @O20OptimizationData
    public transient float scratchFloat;

}
