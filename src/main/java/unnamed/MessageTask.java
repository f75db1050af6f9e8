/*
 * Runnable that passes one Tencent IM message to ImManager, choosing the C2C handler or the group
 * handler by the kind code given at construction.
 */
package unnamed;

import com.tencent.imsdk.v2.V2TIMMessage;

public final class MessageTask implements Runnable {
   public final ImManager handler;
   public final V2TIMMessage message;
   public final int kind;

   public MessageTask(ImManager handler, V2TIMMessage message, int kind) {
      this.kind = kind;
      this.handler = handler;
      this.message = message;
   }

   @Override
   public final void run() {
      // kind 0 takes the first handler, any other value the second
      switch (this.kind) {
         case 0:
            this.handler.handleC2CMessage(this.message);
            break;
         default:
            this.handler.handleGroupMessage(this.message);
      }

   }
}
