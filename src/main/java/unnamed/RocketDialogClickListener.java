/*
 * Click listener bound to a RocketDialog and an action code. Action 0 and every other code dismiss
 * the dialog alike.
 */
package unnamed;

import android.view.View;

public final class RocketDialogClickListener implements View.OnClickListener {
    public final int action;
    public final RocketDialog owner;

    public RocketDialogClickListener(final RocketDialog owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // The action only picks a switch branch; both branches have the same effect.
        switch (this.action) {
            case 0: {
                this.owner.dismiss();
                break;
            }
            default: {
                this.owner.dismiss();
            }
        }
    }
}
