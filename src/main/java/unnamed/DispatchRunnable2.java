/*
 * Defers one int-taking call on a stored target until run, choosing the call by kind so one
 * Runnable class serves eight kinds of target. The target is kept as Object and cast only inside
 * run. If its class does not match the kind, the mismatch shows up as a ClassCastException when
 * run executes, not at construction.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.torlarex.wparty.widget.view.WastorUserTitleWealthLevelView;
import com.torlarex.wpty.page.chat.ChatEventListener;
import com.torlarex.wpty.page.chat.ChatPresenter;
import com.torlarex.wpty.page.chat.WastorChatPresenterListener;

public final class DispatchRunnable2 implements Runnable{
    public final int kind;
    public final int argument;
    public final Object target;

    /**
     * This form fixes kind 7, which reaches the default branch and calls
     * ChatPresenter.loadAcceptedMessage.
     */
    public DispatchRunnable2(int argument, ChatPresenter target) {
        this.kind = 7;
        this.argument = argument;
        this.target = target;
    }

    /**
     * The target must match kind: 0 to 6 pick specific calls, and any other value is cast to
     * ChatPresenter.
     */
    public DispatchRunnable2(Object target, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch(this.kind){
            case 0:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrievalFailed(this.argument);
                break;
            case 1:
                ((SideSheetBehavior) this.target).setState(this.argument);
                break;
            case 2:
                ((GiftDrawPanel) this.target).showPanel(this.argument);
                break;
            // Uses a static helper that takes the controller and position, rather than an instance
            // method.
            case 3:
                KRoomMsgController.scrollListTo((KRoomMsgController) this.target, this.argument);
                break;
            case 4:
                ((WastorUserTitleWealthLevelView) this.target).setLevel(this.argument);
                break;
            case 5:
                ((WastorChatPresenterListener) this.target).notifyItemChanged(this.argument);
                break;
            case 6:
                ChatEventListener.runRemoveAdapterItem((ChatEventListener)this.target, this.argument);
                break;
            // Catches kind 7 and every unlisted kind, so an unexpected kind still ends in a
            // ChatPresenter cast.
            default:
                ((ChatPresenter) this.target).loadAcceptedMessage(this.argument);
        }
    }
}
