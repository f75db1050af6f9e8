/*
 * Defers one of two chat calls so it can run later as a Runnable. The constructor captures a
 * target, two ints, a payload and a kind, and run() picks the call by kind: kind 0 passes the
 * fragment, both ints and the message to PrivateChatFragment.runHandleCpAccepted, and every other
 * kind asks the presenter to fetch history for the list and both ints.
 */
package unnamed;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.page.chat.ChatPresenter;
import com.torlarex.wpty.page.chat.PrivateChatFragment;

import java.util.List;

public final class ChatDispatchTask implements Runnable {

   public final Object target;
   public final int arg1;
   public final int arg2;
   public final Object payload;
   public final int kind;

   public ChatDispatchTask(Object target, int arg1, int arg2, Object payload, int kind) {
      this.kind = kind;
      this.target = target;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.payload = payload;
   }

   @Override
   public final void run() {
      int kind;
      kind = this.kind;
      int arg2;
      arg2 = this.arg2;
      int arg1;
      arg1 = this.arg1;
      Object payload;
      payload = this.payload;
      Object target;
      target = this.target;
      switch (kind) {
         case 0:
            PrivateChatFragment.runHandleCpAccepted((PrivateChatFragment) target, arg1, arg2, (V2TIMMessage) payload);
            break;
         default:
            ((ChatPresenter) payload).fetchHistory((List) target, arg1, arg2);
            break;
      }
   }
}
