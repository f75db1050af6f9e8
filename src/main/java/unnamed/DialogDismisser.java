/*
 * Dismiss task that resets the ApiManager state of a ConnectionResolver's manager and then closes
 * the dialog it was built with. The reset comes before the dialog check, so it happens even when
 * the dialog is no longer showing.
 */
package unnamed;

import android.app.Dialog;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DialogDismisser extends BaseDismissTask {
    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float ratio;

    public final ConnectionResolver owner;
    public final Dialog dialog;

    public DialogDismisser(ConnectionResolver takeoverEngine, Dialog dialog) {
        this.owner = takeoverEngine;
        this.dialog = dialog;
    }

    @O20OptimizationData
    public void refresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int probe(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void adjust(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void dismiss() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ApiManager.reset(owner.manager);
        // isShowing keeps dismiss from being called on a dialog that is not currently displayed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
