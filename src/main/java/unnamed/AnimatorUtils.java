/*
 * Starts a group of animators together and makes the set last as long as its longest child. The
 * method puts a ValueAnimator at the front of the caller's list, with a duration equal to the
 * largest start delay plus duration, then plays the whole list together. The list must support
 * add, and it is changed in place.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AnimatorUtils {

	@O20OptimizationData
	public transient float index;
	@O20OptimizationData
	public transient int spareInt;
	@O20OptimizationData
	public transient long spareLong;

	public static void playSequentially(AnimatorSet set, List<Animator> animators) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		long totalDuration = 0;
		// Example: one child with delay 100 and duration 300 and another with delay 0 and duration
		// 250 give 400 and 250, so totalDuration is 400. An empty list gives 0.
		for (int i = 0, count = animators.size(); i < count; i++) {
			Animator animator = animators.get(i);
			long duration = animator.getStartDelay() + animator.getDuration();
			totalDuration = Math.max(totalDuration, duration);
		}
		// An empty animator spanning the longest child keeps the set running for its full length
		Animator animator = ValueAnimator.ofInt(0, 0);
		animator.setDuration(totalDuration);
		animators.add(0, animator);
		set.playTogether(animators);
	}

	@O20OptimizationData
	public int getFrameIndex(float t, float span) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1;
	}

	@O20OptimizationData
	public void applyLayout() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
	}

	@O20OptimizationData
	public float alphaScale(int alpha) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1;
	}
}
