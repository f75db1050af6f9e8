/*
 * Routes a click to one of three fragment handlers, chosen by the action number fixed at
 * construction.
 */
package unnamed;

import android.view.View;

public final class BirthdayNobleClickListener implements View.OnClickListener {

    public final int action;
    public final BirthdayNobleFragment owner;

    public BirthdayNobleClickListener(BirthdayNobleFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Any value other than 0 or 1, such as 2 or -1, falls through to the share handler.
        switch (action) {
            case 0:
                BirthdayNobleFragment.handleClose(owner, view);
                return;
            case 1:
                BirthdayNobleFragment.handleReceive(owner, view);
                return;
            default:
                BirthdayNobleFragment.handleShare(owner, view);
                return;
        }
    }
}
