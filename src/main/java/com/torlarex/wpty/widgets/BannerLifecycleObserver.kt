/*
 * Ties the banner's scroll loop to a lifecycle owner: starting queues the next scroll step, and
 * stopping clears any running animation and drops the queued step.
 */
package com.torlarex.wpty.widgets

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class BannerLifecycleObserver(private val banner: WastorScrollVerticalBanner) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // scheduleNext replaces any pending step, so repeated starts leave a single one queued.
        this.banner.scheduleNext()
        this.banner.log("start loop from onStart")
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        this.banner.rootView.clearAnimation()
        this.banner.cancelPending()
        this.banner.log("loop cancel from onStop")
    }
}
