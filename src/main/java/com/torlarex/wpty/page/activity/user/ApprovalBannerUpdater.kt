package com.torlarex.wpty.page.activity.user

import android.view.View
import com.torlarex.wparty.dynamic.ui.activity.WastorDynamicApprovalActivity

/** The apply tip over the user's dynamics: a tap on it opens the dynamics waiting for approval. */
object ApprovalBannerUpdater {
    @JvmStatic
    fun onApprovalClick(view: View) {
        WastorDynamicApprovalActivity.start(view.context)
    }
}
