/*
 * Resets a banner's playing and showing flags when its animation ends and posts EventBus event
 * -641 marked cancelled. It then either plays the banner's queued item or clears
 * FloatingScreenManager and finishes the banner's own animation.
 */
package com.torlarex.wparty.kroom.ui.view

import android.animation.Animator
import unnamed.EventBus
import unnamed.FloatingScreenManager

class BannerAnimatorListener(
    private val banner: WastorGiftBanner,
    scopeRef: WastorGiftBanner
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        banner.isStarted = false
    }

    override fun onAnimationEnd(animation: Animator) {
        banner.isPlaying = false
        banner.isShowing = false
        val postMessage = EventBus.Event(-641)
        postMessage.cancelled = true
        EventBus.getInstance().post3(postMessage)
        if (banner.hasQueued()) {
            banner.playQueued()
        } else {
            // With nothing queued, alpha goes back to 1 and mAnimation is resumed before end(), so
            // a paused run is ended rather than left paused.
            FloatingScreenManager.disableShortTimeAndClear()
            banner.alpha = 1.0f
            banner.mAnimation.resume()
            banner.mAnimation.end()
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
