/*
 * Follows a blessing face animation on the host panel. When the animation stops, it either shows a
 * still frame and posts it to the chat, or resets the face view, depending on the emoji's
 * delayEnabled flag.
 */
package unnamed;

public final class HeartbeatSendCallback implements AnimPlayCallback {
   public final HeartbeatPanel panel;
   public final EmojiInfo emoji;
   public final int index;
   public final MicSlot user;

   public HeartbeatSendCallback(HeartbeatPanel panel, EmojiInfo emojiTemplate, int imageIndex, MicSlot targetUser) {
      this.panel = panel;
      this.emoji = emojiTemplate;
      this.index = imageIndex;
      this.user = targetUser;
   }

   // Shows the resolved frame and posts it to the chat once its bitmap is loaded
   public void loadFace() {
      // The same resolved path feeds both the on-screen frame and the chat image load.
      String framePath = FaceManager.resolveFramePath(this.emoji.name, this.emoji.filter, this.index);
      this.panel.faceAnim.loadSource(framePath);
      ImageLoader.getInstance().loadWithCallback(framePath, this.panel.avatarOptions, new BlessingImageLoader(this, framePath));
   }

   @Override
   public void onStop() {
      // The delegate is detached first, so later stops of faceAnim no longer reach this callback.
      this.panel.faceAnim.setDelegate((AnimPlayCallback)null);
      if (this.emoji.delayEnabled) {
         this.loadFace();
      } else {
         this.panel.stopYinbo();
      }
   }

   @Override
   public void onPause() {
   }

   @Override
   public void onPlay() {
   }

   @Override
   public void onPathReady(String msg) {
   }
}
