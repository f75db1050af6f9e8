/*
 * Helpers that post a Runnable to run on a view's next animation frame. Every method first
 * rewrites the shared static MillerParty.millerSign by shifting it right 3 and then left 1, so 64
 * becomes 16.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.View;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AnimationCompat {
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float ratio;

    public static void post(View view, Runnable action) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        postApi16(view, action);
    }

    @TargetApi(16)
    private static void postApi16(View view, Runnable action) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // postOnAnimation exists from API 16, which @TargetApi marks; the action runs on the UI
        // thread at the next frame.
        view.postOnAnimation(action);
    }

    @O20OptimizationData
    public void stepBy(int base) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Returns 1 whatever the arguments are; stepBy does nothing beyond the shared-field update.
     */
    @O20OptimizationData
    public int scaleOf(float base, float mag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
