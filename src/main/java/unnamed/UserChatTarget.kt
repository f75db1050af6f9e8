/*
 * Receives the face icon bitmap requested when a delayEnabled animation stops in
 * HostSeatView.playGiftSvga. On success it schedules the seat's face clean-up and posts a chat
 * message for the seat's user with the icon inline. On failure it only schedules the clean-up.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import miller.MillerParty

class UserChatTarget(private val seat: HostSeatView, private val path: String,
                     val user: MicSlot) : BaseDownloadCallback<Any>() {

    override fun onSuccess(result: Any?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        onBitmapReady(result as Bitmap)
    }

    fun onBitmapReady(bitmap: Bitmap) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onSuccess(bitmap)
        seat.postHideFace()
        // The path text is fully covered by a fixed-size image span, so the chat line shows the
        // icon instead of the path; the bitmap is copied as a mutable bitmap when its config is
        // known.
        val vn = ChatMessage(user, null, SpannableString.valueOf(path).apply {
            val drawable: Drawable = BitmapDrawable(null, bitmap.config?.let { bitmap.copy(it, true) })

            drawable.setBounds(0, 0,
                    DensityUtils.BITMAP_SPAN_SIZE,
                    DensityUtils.BITMAP_SPAN_SIZE)
            setSpan(DrawableSpan(drawable),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }, 13)
        RoomCore.getInstance().addChat(vn, true)
    }

    override fun onFailed() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onFailed()
        seat.postHideFace()
    }
}
