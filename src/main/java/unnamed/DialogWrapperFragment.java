/*
 * Wraps a dialog in a fragment. createWithDialog stores a given Dialog and an optional cancel
 * listener. o2 hands back that dialog or, when none was given, a single AlertDialog built on first
 * use, and onCancel passes cancel events on to the stored listener. The fields are public, but
 * within this class only createWithDialog sets dialog and cancelListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class DialogWrapperFragment extends androidx.fragment.app.d {

    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    /**
     * Built lazily by o2 when no dialog was supplied, then returned again on every later call.
     */
    public AlertDialog alertDialog;

    public DialogInterface.OnCancelListener cancelListener;

    public Dialog dialog;

    public static DialogWrapperFragment createWithDialog(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        DialogWrapperFragment fragment = new DialogWrapperFragment();
        Dialog checkedDialog = la2.p(dialog, "Cannot display null dialog");
        // Cancel and dismiss listeners already set on the dialog are cleared, so handlers the
        // caller attached earlier no longer run for those events.
        checkedDialog.setOnCancelListener(null);
        checkedDialog.setOnDismissListener(null);
        fragment.dialog = checkedDialog;
        // A null listener leaves the field at its default null, so onCancel then does nothing.
        if (cancelListener != null) {
            fragment.cancelListener = cancelListener;
        }
        return fragment;
    }

    @O20OptimizationData
    public int compareChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void touch() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The listener is read once into a local and null-checked, so a fragment built without one
        // ignores cancels.
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    @Override
    public Dialog o2(Bundle bundle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Dialog alertDialog;
        // With no supplied dialog, u2(false) is called, and the AlertDialog is created from
        // la2.o(getContext()) only the first time; later calls return the same instance.
        if (this.dialog == null) {
            u2(false);
            if (this.alertDialog == null) {
                this.alertDialog = new AlertDialog.Builder(la2.o(getContext())).create();
            }
            alertDialog = this.alertDialog;
        } else {
            alertDialog = this.dialog;
        }
        return alertDialog;
    }

    @Override
    public void y2(androidx.fragment.app.j manager, String tag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.y2(manager, tag);
    }
}
