/*
 * Waits 300 ms on the main thread after a banner animation ends, then tells FloatingScreenManager
 * to run its next entry, hides the banner and plays the banner's next item.
 */
package com.torlarex.wparty.kroom.ui.view

import android.animation.Animator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.FloatingScreenManager

class AnimationEndListener(
    private val banner: WastorGiftBanner
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        banner.scope.launch(Dispatchers.Main.immediate) {
            // The attachment check comes after the delay, so nothing runs if the banner was
            // detached while waiting.
            delay(300)
            if (banner.isAttachedToWindow) {
                FloatingScreenManager.checkExecuteNext()
                banner.goneBannerView()
                banner.playNext()
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
