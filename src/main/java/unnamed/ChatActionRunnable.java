package unnamed;

import com.torlarex.wpty.page.chat.WastorChatActivity;

/**
 * Runs one WastorChatActivity action chosen by index, so the action can be posted as a Runnable.
 * Indices 0 to 5 have their own actions, and any other index sends the reject-disconnect tip.
 */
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
            WastorChatActivity.removeTopSpacerFor(this.owner);
            break;
         case 1:
            WastorChatActivity.clickGiftButtonFor(this.owner);
            break;
         case 2:
            WastorChatActivity.addTopSpacerFor(this.owner);
            break;
         case 3:
            WastorChatActivity.removeBottomSpacerFor(this.owner);
            break;
         case 4:
            WastorChatActivity.addBottomSpacerFor(this.owner);
            break;
         case 5:
            WastorChatActivity.sendAgreeDisconnectTipFor(this.owner);
            break;
         default:
            WastorChatActivity.sendRejectDisconnectTipFor(this.owner);
      }

   }
}
