/*
 * Notifies the shared room event dispatcher of a chat message with fixed arguments: 0, an empty
 * string and true.
 */
package unnamed

import miller.MillerParty

/**
 * sendGift 流程中通知监听器
 */
class SendGiftTask {
    fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        RoomEventDispatcher.getInstance().onChatMessage(0, "", true)
    }
}
