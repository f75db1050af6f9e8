package unnamed

/**
 * Runs when a gift animation that GiftAniLambda queued has been played: mode 0 (the sender's
 * lucky-gift svga) plays the gift again as a plain one, mode 1 (a type-4 image) plays the rest of
 * it without the image and then syncs the seats' magic points.
 */
class GiftEndCallback(
    private val info: RoomGiftInfo,
    private val fragment: KRoomFragment,
    private val sender: MicSlot?,
    private val receiver: MicSlot?,
    private val count: Int,
    private val mode: Int,
) : Runnable {

    override fun run() {
        if (!fragment.isActive) {
            return
        }
        if (mode == 0) {
            GiftAniLambda.deliverSilentlyCall(info, fragment, sender, receiver, count)
        } else {
            GiftAniLambda.deliverClearedAndSyncCall(info, fragment, sender, receiver, count)
        }
    }
}
