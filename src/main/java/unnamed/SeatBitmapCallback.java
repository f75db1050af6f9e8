/*
 * Turns one loaded animation frame into a chat message for a seat. SeatGiftCallback.loadAvatar
 * creates it with the resolved frame path. On success, applyAvatarBitmap wraps a mutable copy of
 * the bitmap in a span over the path text and hands it to RoomCore. On success and on failure
 * alike, the seat holder schedules its delayed animation reset.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;

import miller.MillerParty;

public final class SeatBitmapCallback extends BaseDownloadCallback {
    public final SeatGiftCallback outer;
    public final String path;

    @Override
    public void onResult(final Object result) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.applyAvatarBitmap((Bitmap)result);
    }

    @Override
    public void onFailed() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onFailed();
        outer.holder.scheduleDelayedRefresh();
    }

    // Posts the loaded frame as a chat message when the seat still belongs to the same user
    public void applyAvatarBitmap(final Bitmap bitmap) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onResult(bitmap);
        this.outer.holder.scheduleDelayedRefresh();
        final BitmapDrawable avatarDrawable = new BitmapDrawable(null, bitmap.copy(bitmap.getConfig(), true));
        // The bounds fix the drawn size at an avatarSize square, whatever the bitmap's own size.
        avatarDrawable.setBounds(0, 0, DensityUtils.avatarSize, DensityUtils.avatarSize);
        final SpannableString avatarText = SpannableString.valueOf(this.path);
        avatarText.setSpan(new DrawableSpan(avatarDrawable), 0, avatarText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // outer.position holds the key playAnimation looked up, which is the uid used in
        // seatHolders. A holder rebound to someone else during the load therefore posts nothing.
        if (this.outer.bindHolder.seatInfo != null && this.outer.bindHolder.seatInfo.getUid() == this.outer.position) {
            final MicSlot seatInfo = Dispatcher.getMicSlot(this.outer.position);
            // The live slot from Dispatcher is preferred, and the holder's stored slot is the
            // fallback.
            final ChatMessage chatMessage = new ChatMessage((seatInfo != null) ? seatInfo : this.outer.bindHolder.seatInfo, null, avatarText, 13);
            RoomCore.getInstance().addChat(chatMessage, true);
        }
    }

    public SeatBitmapCallback(final SeatGiftCallback outer, final String path) {
        this.outer = outer;
        this.path = path;
    }
}
