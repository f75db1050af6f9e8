/*
 * Walks a Context's wrapper chain to find its Activity, and carries annotated stub members that
 * return constants. Every method except findActivity has only one effect, the update to the shared
 * static MillerParty.millerSign.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ContextActivityHelper {

    /**
     * The transient fields are skipped by Java serialization, and no method here reads or writes
     * them.
     */
    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient float scale;

    @O20OptimizationData
    public transient long stamp;

    public static Activity findActivity(Context context) {
        // The arithmetic shift drops the low three bits and then doubles the result. For example,
        // 100 >> 3 is 12 and 12 << 1 is 24; -5 becomes -1 and then -2.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Each step unwraps one ContextWrapper layer. The loop returns null when it reaches a
        // context that is not a wrapper before finding an Activity, and also on a null input.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @O20OptimizationData
    public float applyScale(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1f whatever the argument.
        return 1f;
    }

    @O20OptimizationData
    public void swapMarkers(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
