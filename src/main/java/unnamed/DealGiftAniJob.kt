/*
 * Puts a gift on micSlot's pendingGifts queue, paired with giftPreAniHandler, and then either
 * starts the next queued animation or clears the queue when micSlot.shouldSkipGiftAni() is true. A
 * null gift does nothing, and any Throwable thrown inside is caught and ignored.
 */
package unnamed

import android.text.TextUtils

object DealGiftAniJob {

    operator fun invoke(giftInfo:RoomGiftInfo?,
                        micSlot : WastorGameView,
                        giftPreAniHandler: MicSlot){
        try {
            if (giftInfo == null){
                return
            }
            when (giftInfo.giftType){
                4 -> {
                    micSlot.pendingGifts.add(
                        WastorGameView.PendingGift(giftPreAniHandler,giftInfo)
                    )
                }
                else -> {
                    // A gift whose type is not 4 and that has an animation path, an animation URL
                    // or play type 3 is not queued. Instead it empties the queue and returns
                    // before the skip-or-start step.
                    if (!TextUtils.isEmpty(giftInfo.animPath())
                        || !TextUtils.isEmpty(giftInfo.animUrl)
                        || giftInfo.playType == 3){
                            micSlot.pendingGifts.clear()
                            return
                    }else{
                        micSlot.pendingGifts.add(
                            WastorGameView.PendingGift(giftPreAniHandler,giftInfo)
                        )
                    }
                }
            }
            // the queue is dropped instead of played when the view refuses new animations
            if (micSlot.shouldSkipGiftAni()){
                micSlot.pendingGifts.clear()
            } else {
                micSlot.startNextGiftAni()
            }
        } catch (ok: Throwable) {
        }
    }
}
