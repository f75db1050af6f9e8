/*
 * Click action that opens the banner item's jumpUrl through ActivityNavigator, using the captured
 * view's context.
 */
package com.torlarex.wparty.kroom.ui.view

import android.view.View
import unnamed.ActivityNavigator
import unnamed.CommonUtils

class OpenRoomAction(
    private val view: View,
    private val info: WastorGiftBanner.BannerItem,
    private val flag: Boolean
) : () -> Unit {

    override fun invoke() {
        actionClick()
    }

    private fun actionClick() {
        ActivityNavigator.openUrl(view.context, info.jumpUrl)
        // Only when flag is false is a room-entrance analytics event reported, after navigation
        // has been started.
        if (!flag) {
            CommonUtils.reportEvent("app_room_entrance", "room_entrance", "房间外飘屏")
        }
    }
}
