/*
 * Routes a dialog click to one of four static handlers, chosen by the kind fixed at construction.
 * Each handler receives the stored owner and target, cast to the types it expects, plus the dialog
 * and the index of the clicked button.
 */
package unnamed;

import android.view.View;

import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;

// Forwards a dialog click to the handler selected by kind.
public final class ActionDispatcher
        implements ClickListener2
{
    public final int kind;

    public final View.OnCreateContextMenuListener owner;

    public final Object target;

    public ActionDispatcher(View.OnCreateContextMenuListener owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void accept(DialogHandle alertDialogFragment, int which) {
        // Kinds 0 to 2 each pick their own handler, and every other value falls to the
        // option-dialog handler. If kind does not match the stored objects, the cast throws
        // ClassCastException, but only when a click arrives.
        switch (kind) {
            case 0:
                WastorUserInfoDetailsActivity.confirmCancelFocus((ConfirmDialog) this.owner, (WastorUserInfoDetailsActivity) this.target, alertDialogFragment, which);
                return;
            case 1:
                ActivityLauncher.onConfirmDialogClick((ConfirmDialog) this.owner, (WastorBasisActivity) this.target, alertDialogFragment, which);
                return;
            case 2:
                ItemActionsFragment.onActionDialogClick((ItemActionsFragment) this.owner, (ListItem2) this.target, alertDialogFragment, which);
                return;
            default:
                ItemOptionsFragment.onOptionDialogClick((ItemOptionsFragment) this.owner, (ListItem2) this.target, alertDialogFragment, which);
        }
    }
}
