/*
 * Click action that builds a RoomProfile from the info's roomId and opens the room page through
 * RoomCore with altJumpUrl and extra.
 */
package com.torlarex.wparty.kroom.ui.view

import unnamed.CommonUtils
import unnamed.RoomCore
import unnamed.RoomProfile

class SendGiftAltAction(
    private val info: WastorGiftBanner.BannerInfo,
    private val flag: Boolean
) : () -> Unit {

    override fun invoke() {
        actionClick()
    }

    private fun actionClick() {
        val roomInfo = RoomProfile()
        roomInfo.setRid(info.roomId.toString())
        RoomCore.getInstance().openRoomPage(roomInfo, 0, info.altJumpUrl, info.extra)
        // A false flag also reports a room-entrance analytics event after the page is opened.
        if (!flag) {
            CommonUtils.reportEvent("app_room_entrance", "room_entrance", "房间外飘屏")
        }
    }
}
