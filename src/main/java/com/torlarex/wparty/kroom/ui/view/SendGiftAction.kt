/*
 * Click action that builds a RoomProfile from the item's fromRid and opens the room page through
 * RoomCore with the item's jumpUrl and ratio.
 */
package com.torlarex.wparty.kroom.ui.view

import unnamed.CommonUtils
import unnamed.RoomCore
import unnamed.RoomProfile

class SendGiftAction(
    private val info: WastorGiftBanner.BannerItem,
    private val flag: Boolean
) : () -> Unit {

    override fun invoke() {
        actionClick()
    }

    private fun actionClick() {
        val roomInfo = RoomProfile()
        roomInfo.setRid(info.fromRid.toString() + "")
        RoomCore.getInstance().openRoomPage(roomInfo, 0, info.jumpUrl, info.ratio)
        // A false flag also reports a room-entrance analytics event after the page is opened.
        if (!flag) {
            CommonUtils.reportEvent("app_room_entrance", "room_entrance", "房间外飘屏")
        }
    }
}
