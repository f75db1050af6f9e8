/*
 * Forwards a gift message string unchanged to the room's message listener through its lucky-bag
 * sender callback.
 */
package unnamed

import miller.MillerParty

/**
 * 发送礼物消息
 */
class SendGiftMessageTask(
    private val room: RoomClient,
    private val sendGiftMsg: String
) {
    fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val listener = room.messageListener
        listener.onLuckyBagSender(sendGiftMsg)
    }
}
