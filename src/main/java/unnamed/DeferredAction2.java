/*
 * Wraps a deferred call as a Runnable. kind selects one of seven static handlers, and when run
 * executes, target, argument and flag are cast to that handler's parameter types. The two
 * constructors store the same four fields and differ only in parameter order.
 */
package unnamed;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;
import com.torlarex.wpty.page.chat.ChatPresenter.MessageListener;

import java.util.List;

public final class DeferredAction2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    /**
     * Callers must pair kind with objects of the matching types; a mismatch shows up only when run
     * executes, as a ClassCastException.
     */
    public DeferredAction2(Object target, Object argument, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        boolean flag = this.flag;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                ContextTasks.runWithContext((Context) target, flag, (TaskHolder3) argument);
                return;
            case 1:
                TextHandler.handleText((String) target, (TextHandler) argument, flag);
                return;
            case 2:
                SensitiveWordManager.invokeCallback((WordCallback) target, (String) argument, flag);
                return;
            case 3:
                WastorWebViewActivity.applyFullScreenJson((String) target, (WastorWebViewActivity) argument, flag);
                return;
            case 4:
                MessageListener.handleMessageUpdate((com.torlarex.wpty.page.chat.ChatPresenter) target, (V2TIMMessage) argument, flag);
                return;
            case 5:
                RushingResDialogFragment.Companion.show((List) target, flag, (WastorBasisActivity) argument);
                return;
            // Any kind outside 0 through 5, including negative values, falls through to the
            // listener-notification call.
            default:
                ImManager.callNotifyListeners((ImManager) target, (List) argument, flag);
                return;
        }
    }

    /**
     * Same fields as the first constructor, but the boolean comes second; overload resolution
     * picks a constructor by where the boolean sits in the call.
     */
    public DeferredAction2(Object target, boolean flag, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.argument = argument;
    }
}
