/*
 * Copies each frame's value from the pulse animator started in FlipAnimationListener into both the
 * X and Y scale of the gift box flipper, so it scales evenly.
 */
package com.torlarex.wpty.widgets;

import android.animation.ValueAnimator;

public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public ScaleUpdateListener(FlipAnimationListener flipAnimationListener) {
        this.flipListener = flipAnimationListener;

    }

    private final FlipAnimationListener flipListener;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The float cast holds because the animator is built with ofFloat.
        flipListener.giftBoxView.getFlipper().setScaleX((float) animation.getAnimatedValue());
        flipListener.giftBoxView.getFlipper().setScaleY((float) animation.getAnimatedValue());
    }
}
