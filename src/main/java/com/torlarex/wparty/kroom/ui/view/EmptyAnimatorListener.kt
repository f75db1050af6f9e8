/*
 * Notifies FloatingScreenManager when an animation ends; the start, cancel and repeat callbacks do
 * nothing.
 */
package com.torlarex.wparty.kroom.ui.view

import android.animation.Animator
import unnamed.FloatingScreenManager

class EmptyAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        FloatingScreenManager.notifyAnimationEnd()
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
