/*
 * Keeps at most one Animator. setAnimator cancels the current one before storing the replacement,
 * and clearAnimator forgets it without cancelling it. Each method first rewrites the shared static
 * MillerParty.millerSign, and the annotated helpers return fixed values.
 */
package unnamed;

import android.animation.Animator;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AnimatorHolder {
    @O20OptimizationData
    public transient char separator;
    @O20OptimizationData
    public transient float offset;
    @O20OptimizationData
    public transient long duration;
    public Animator animator;

    @O20OptimizationData
    public int getLevel() {
        // The value is shifted right three bits, then left one. For example, 80 >> 3 is 10 and 10
        // << 1 is 20, so the low bits are dropped and about a quarter is kept.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float measure(char paramChar) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int compareTimes(long paramLong1, long paramLong2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public void cancelAnimation() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Read once into a local so the null check and the cancel call see the same reference.
        Animator animator = this.animator;
        if (animator != null)
            animator.cancel();
    }

    public void clearAnimator() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.animator = null;
    }

    public void setAnimator(Animator paramAnimator) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Cancelling first keeps the old animator from running on with nothing left to stop it.
        cancelAnimation();
        this.animator = paramAnimator;
    }
}
