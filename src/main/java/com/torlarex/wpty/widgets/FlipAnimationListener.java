/*
 * Pulses the gift box's ViewFlipper after each incoming flip animation ends. It does so only when
 * the new child is the receive label. It starts a value animator whose frames ScaleUpdateListener
 * applies to the flipper through this listener's giftBoxView.
 */
package com.torlarex.wpty.widgets;

import android.animation.ValueAnimator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.miller.parties.R;

public final class FlipAnimationListener implements Animation.AnimationListener {
    /**
     * Package-private so that ScaleUpdateListener can reach the flipper through this listener.
     */
    final WastorGiftBoxWindowView giftBoxView;

    public FlipAnimationListener(WastorGiftBoxWindowView giftBoxView) {
        this.giftBoxView = giftBoxView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // pulse the flipper when the "receive" label comes into view
        if (giftBoxView.getFlipper().getCurrentView().getId() == R.id.wastor_get_gift_box) {
            // Linear steps of 1, 1.2, 1, 1.2 and 1 over 1600 ms make the flipper grow and shrink
            // twice, about 400 ms per leg, ending at normal size.
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 1.2f, 1f, 1.2f, 1f);
            animator.setDuration(1600);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ScaleUpdateListener(this));
            animator.start();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
