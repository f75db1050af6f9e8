/*
 * Runs one WastorChatActivity action, chosen by the index fixed at construction. Indexes 0 to 4
 * add or remove the top and bottom spacers or click the gift button, and 5 sends the
 * agree-disconnect tip.
 */
package unnamed;

import com.torlarex.wpty.page.chat.WastorChatActivity;

public final class ChatActionRunnable implements 
 Runnable {
   public final int index;
   public final WastorChatActivity owner;

   public ChatActionRunnable(WastorChatActivity owner, int index) {
    this.index = index;
    this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.index) {
         case 0:
            this.owner.removeTopSpacer();
            break;
         case 1:
            this.owner.clickGiftButton();
            break;
         case 2:
            this.owner.addTopSpacer();
            break;
         case 3:
            this.owner.removeBottomSpacer();
            break;
         case 4:
            this.owner.addBottomSpacer();
            break;
         case 5:
            this.owner.sendAgreeDisconnectTip();
            break;
         // Index 6 lands here, and so does any index outside 0 to 5, including a negative one. An
         // unexpected index therefore sends the reject tip.
         default:
            this.owner.sendRejectDisconnectTip();
      }

   }
}
