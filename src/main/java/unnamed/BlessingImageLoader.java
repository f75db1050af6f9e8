/*
 * Receives the result of loading a blessing frame image and posts that image into the room chat as
 * a message from the blessed user. On failure it only schedules the panel's face animation reset.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

public final class BlessingImageLoader extends BaseDownloadCallback {
   public final HeartbeatSendCallback sender;
   public final String path;

   public BlessingImageLoader(HeartbeatSendCallback sender, String filePath) {
      this.sender = sender;
      this.path = filePath;
   }

   @Override
   public void onResult(Object resource) {
      // Results must be Bitmaps, or the cast throws.
      this.onBitmapReady((Bitmap)resource);
   }

   @Override
   public void onFailed() {
      super.onFailed();
      // The reset is scheduled on failure too, so the face animation still clears.
      this.sender.panel.scheduleHide();
   }

   // Posts the loaded image into the chat as an inline span
   public void onBitmapReady(Bitmap bitmap) {
      super.onResult(bitmap);
      HeartbeatSendCallback callback = this.sender;
      callback.panel.scheduleHide();
      // A mutable copy in the source's config is drawn as an EMOJI_SIZE square.
      Drawable drawable = new BitmapDrawable(null, bitmap.copy(bitmap.getConfig(), true));
      int size = DensityUtils.EMOJI_SIZE;
      drawable.setBounds(0, 0, size, size);
      SpannableString text = SpannableString.valueOf(this.path);
      // The drawable replaces the whole path text.
      text.setSpan(new DrawableSpan(drawable), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      ChatMessage message = new ChatMessage(callback.user, null, text, 13);
      RoomCore.getInstance().addChat(message, true);
   }
}
