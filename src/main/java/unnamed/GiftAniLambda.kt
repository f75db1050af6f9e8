/*
 * Plays one gift event in a room fragment by going through several display paths in a fixed order.
 * When the current user sends a lucky gift, a dedicated svga plays and the method stops. Otherwise
 * the hide-gift preference decides whether the tip panel and the image and svga animations run,
 * except that the sender always sees them. Type 4 gifts queue their image count times and return
 * before the reward dialog and layout steps. The companion's two wrappers each clear one field on
 * the shared info (the lucky flag or the image url) before handing it back to the fragment.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.torlarex.wparty.widget.view.animplay.AnimPlayer
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import miller.MillerParty

/**
 * Suspend lambda that plays a room gift: the lucky-gift svga for the sender,
 * the gift tip, the image and svga animations, the reward dialog for the
 * receiver and the gift layout / listener notifications.
 */
class GiftAniLambda(
    private val fragment: KRoomFragment,
    private val sender: MicSlot?,
    private val receiver: MicSlot?,
    private val info: RoomGiftInfo,
    private val activity: FragmentActivity,
    private val count: Int,
) {

    suspend operator fun CoroutineScope.invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Stops early when the fragment reports it is not active, before any seat count or
        // animation work.
        if (!fragment.isActive) {
            return
        }
        // True only when the sender slot exists and belongs to the logged-in user; it selects the
        // lucky path, bypasses the hide preference and triggers the seat count refresh.
        val selfMatches = sender != null && sender!!.userId == WastorApplication.getInstance().userId
        // The seat count is refreshed only for the user's own sends to a receiver whose user id is
        // above zero.
        if (selfMatches && receiver != null && receiver!!.userId > 0) {
            fragment.updateSeatCount(receiver!!.userId)
        }
        // Own lucky gifts play a fixed bundled svga with the gift's image placed in the "gift"
        // slot, and end-callback mode 0 is passed; returning here skips tips, layouts and
        // listeners.
        if (info.luckyFlag == 1 && selfMatches) {
            val giftData = GiftData().apply {
                type = 1
                url = "wastor_svga/wastor_kroom/wastor_lucky_gift.svga"
                val dynamicsMap = HashMap<String, AnimPlayer.ImageInfo>()
                dynamics = dynamicsMap
                dynamicsMap["gift"] = AnimPlayer.ImageInfo(info.url)
                callback = GiftEndCallback(info, fragment, sender, receiver, count, 0)
            }
            fragment.giftPlayer.play(fragment.giftContainer, giftData)
            return
        }
        // The preference is read on the Default dispatcher, and the rest of the method resumes in
        // the caller's context.
        val pref = withContext(Dispatchers.Default) { UserSettingsStore.getLazyInstance().isHideGiftAnim }
        // Example: with the preference true and another user as sender this is false, so the tip
        // and animations are skipped.
        val shouldDisplay = selfMatches || !pref
        // A tip needs non-empty text and a positive duration; the panel is created lazily and
        // reused for later gifts.
        if (shouldDisplay && !StringFormatter.isEmpty(info.text) && info.tipDuration > 0f) {
            if (fragment.tipPanel == null && fragment.isActive) {
                fragment.tipPanel = GiftTipPanel(activity)
            }
            fragment.tipPanel?.showTip(info)
        }
        if (!StringFormatter.isEmpty(info.imageUrl) && shouldDisplay) {
            val giftData = GiftData().apply {
                // The first map of the info's pair becomes dynamics and the second becomes extra
                // dynamics, with unchecked casts.
                info.dynamicsPair?.let { pair ->
                    @Suppress("UNCHECKED_CAST")
                    extraDynamics = pair.second as HashMap<String, AnimPlayer.ImageInfo>
                    @Suppress("UNCHECKED_CAST")
                    dynamics = pair.first as HashMap<String, AnimPlayer.ImageInfo>
                }
            }
            // Type 4 takes the url and then blanks it on the shared info, queues the same GiftData
            // count times, and returns, so the svga, reward dialog and listener steps are skipped.
            if (info.type == 4) {
                giftData.callback = GiftEndCallback(info, fragment, sender, receiver, count, 1)
                giftData.url = info.imageUrl
                info.imageUrl = ""
                for (j in 0 until count) {
                    fragment.giftPlayer.send(fragment.giftContainer, giftData)
                }
                return
            } else if (info.category == 3) {
                launch {
                    delay(1500L)
                    giftData.url = info.imageUrl
                    fragment.giftPlayer.send(fragment.giftContainer, giftData)
                }
            } else {
                // Other gifts reuse one GiftData count times: type 10000 goes through play with
                // its type and extra, and all others go through send.
                for (j in 0 until count) {
                    if (info.type == 10000) {
                        giftData.type = info.type
                        giftData.extra = info.extra
                        giftData.url = info.imageUrl
                        fragment.giftPlayer.play(fragment.giftContainer, giftData)
                    } else {
                        giftData.url = info.imageUrl
                        fragment.giftPlayer.send(fragment.giftContainer, giftData)
                    }
                }
            }
        }
        if (!StringFormatter.isEmpty(info.svgaUrl) && shouldDisplay) {
            val giftData = GiftData().apply {
                info.dynamicsPair?.let { pair ->
                    @Suppress("UNCHECKED_CAST")
                    extraDynamics = pair.second as HashMap<String, AnimPlayer.ImageInfo>
                    @Suppress("UNCHECKED_CAST")
                    dynamics = pair.first as HashMap<String, AnimPlayer.ImageInfo>
                }
                url = info.svgaUrl
            }
            fragment.giftPlayer.send(fragment.giftContainer, giftData)
        }
        // The reward dialog appears only for the receiving user on category 4 gifts, whatever the
        // hide preference.
        if (info.category == 4 && receiver != null && receiver!!.userId == WastorApplication.getInstance().userId) {
            GiftRewardHelper.show(sender, info, count, activity.supportFragmentManager)
        }
        // Type 4 or display mode 1 goes to onGiftSent instead; on the layout path a null slot
        // returns from the whole method, which also skips the category 3 broadcast.
        if (info.type != 4 && info.displayMode != 1) {
            fragment.prepareGiftLayout()
            fragment.giftLayout?.let { layout ->
                if (sender == null) return
                if (receiver == null) return
                layout.showGift(info, sender, receiver)
            }
        } else {
            fragment.messageListener?.onGiftSent(sender, receiver, info, count)
        }
        if (info.category == 3) {
            fragment.messageListener?.onGiftBroadcast(sender, receiver, info, count)
        }
    }

    companion object {
        /**
         * Public JVM-static entry points that forward to the private helpers below.
         */
        @JvmStatic
        fun deliverClearedAndSyncCall(
            info: RoomGiftInfo,
            fragment: KRoomFragment,
            sender: MicSlot?,
            receiver: MicSlot?,
            count: Int,
        ) {
            deliverClearedAndSync(info, fragment, sender, receiver, count)
        }

        @JvmStatic
        fun deliverSilentlyCall(
            info: RoomGiftInfo,
            fragment: KRoomFragment,
            sender: MicSlot?,
            receiver: MicSlot?,
            count: Int,
        ) {
            deliverSilently(info, fragment, sender, receiver, count)
        }

        private fun deliverSilently(
            info: RoomGiftInfo,
            fragment: KRoomFragment,
            sender: MicSlot?,
            receiver: MicSlot?,
            count: Int,
        ) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Clears the lucky flag on the shared info object itself before the fragment delivers
            // it.
            info.luckyFlag = 0
            fragment.deliverGift(sender, receiver, info, count)
        }

        private fun deliverClearedAndSync(
            info: RoomGiftInfo,
            fragment: KRoomFragment,
            sender: MicSlot?,
            receiver: MicSlot?,
            count: Int,
        ) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Blanks the image url before delivery, then schedules a mic update for the same info.
            info.imageUrl = ""
            fragment.deliverGift(sender, receiver, info, count)
            RoomCore.getInstance().scheduleMicUpdate(info)
        }
    }
}
