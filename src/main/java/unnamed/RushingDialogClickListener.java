/*
 * Click listener that routes a view click to one of three RushingDialog handlers by kind: 0 for
 * back, 1 for close and any other value for action.
 */
package unnamed;

import android.view.View;

public final class RushingDialogClickListener implements View.OnClickListener {
    public final RushingDialog owner;
    public final int kind;

    public RushingDialogClickListener(RushingDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: this.owner.handleBackClick(v); return;
            case 1: this.owner.handleCloseClick(v); return;
            default: this.owner.handleActionClick(v); return;
        }
    }
}
