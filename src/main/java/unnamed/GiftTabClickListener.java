/*
 * Click listener tied to a GiftCustomDialog and a fixed position. Position 0 runs the dialog
 * factory's close handler, and any other value runs its retry handler; each handler is given the
 * dialog and the clicked view.
 */
package unnamed;

import android.view.View;

import com.torlarex.wparty.kroom.ui.giftcustom.ui.GiftCustomDialog;
import com.torlarex.wparty.kroom.ui.giftcustom.ui.GiftCustomDialog.GiftCustomViewFactory;

public final class GiftTabClickListener implements View.OnClickListener {
    public final int position;
    public final GiftCustomDialog fragment;

    public GiftTabClickListener(GiftCustomDialog dialog, int position) {
        this.position = position;
        this.fragment = dialog;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        GiftCustomDialog dialog = this.fragment;
        // Any position other than 0, negative ones included, goes to retry.
        switch (position) {
            case 0:
                GiftCustomViewFactory.clickCloseListener(dialog, view);
                return;
            default:
                GiftCustomViewFactory.clickRetryListener(dialog, view);
                return;
        }
    }
}
