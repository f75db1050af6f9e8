/*
 * Opens the game for the info's gameId and gameType using the banner's context, and reports a
 * room-entrance event only when fromEntrance is false.
 */
package com.torlarex.wparty.kroom.ui.view

import miller.MillerParty
import unnamed.CommonUtils
import unnamed.WastorGameCenter

internal class BannerOpenRoomTask(
    private val banner: WastorGiftBanner,
    private val info: WastorGiftBanner.BannerInfo,
    private val fromEntrance: Boolean
) : () -> Unit {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val context = banner.context
        WastorGameCenter.jumpToGame(context, info.gameId, info.gameType)
        // Opens that start from the entrance skip the report.
        if (fromEntrance) return
        CommonUtils.reportEvent("app_room_entrance", "room_entrance", "房间外飘屏")
    }
}
