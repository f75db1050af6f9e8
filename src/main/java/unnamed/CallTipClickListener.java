/*
 * Click listener that sends a view click to one of two static handlers on CallTipDialogFragment,
 * chosen by the id given at construction: 0 toggles the check, and any other value confirms.
 */
package unnamed;

import android.view.View;

public final class CallTipClickListener implements View.OnClickListener {

    public final int id;
    public final CallTipDialogFragment owner;

    public CallTipClickListener(CallTipDialogFragment res, int id) {
        this.id = id;
        this.owner = res;
    }

    @Override
    public final void onClick(View v) {
        switch (this.id) {
            case 0:
                CallTipDialogFragment.toggleCheck(owner, v);
                break;
            default:
                CallTipDialogFragment.confirm(owner, v);
                break;
        }
    }
}
