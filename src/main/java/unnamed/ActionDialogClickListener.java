/*
 * Routes a click to one of ActionDialog's three static handlers, chosen by the action code fixed
 * at construction. Code 0 cancels, code 1 rejects, and any other value confirms.
 */
package unnamed;

import android.view.View;

public final class ActionDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ActionDialog dialog;

    public ActionDialogClickListener(ActionDialog delegate, int slot) {
        this.action = slot;
        this.dialog = delegate;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ActionDialog.onCancelClick(this.dialog, view);
                break;
            case 1:
                ActionDialog.onRejectClick(this.dialog, view);
                break;
            default:
                ActionDialog.onConfirmClick(this.dialog, view);
                break;
        }
    }
}
