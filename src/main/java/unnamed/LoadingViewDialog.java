/*
 * Shows a WastorLoadingDialogView as dialog content and dims the host activity while it is up.
 * Construction builds the view and lets the back action close the dialog but not an outside touch;
 * onCreate sets the view as content and onStart shows it. showDimmed lowers the activity window
 * alpha before show(), and dismiss hides the view and restores full alpha.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorLoadingDialogView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LoadingViewDialog extends BaseDialog {
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;
    /**
     * Kept as passed in so the window alpha can be set on the host; only an Activity context has
     * that effect.
     */
    public Context context;
    public WastorLoadingDialogView loadingView;

    public LoadingViewDialog(Context context) {
        this(context, R.style.Wastorloading_dialog);
    }

    public LoadingViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.context = context;
        // Built from the dialog's getContext(), which carries the dialog theme, not from the
        // stored field.
        this.loadingView = new WastorLoadingDialogView(getContext());
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @O20OptimizationData
    public float padScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int padCount(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void dismiss() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        WastorLoadingDialogView loadingDialogView = this.loadingView;
        if (loadingDialogView != null) {
            loadingDialogView.hide();
        }
        // Alpha goes back to 1 before the finishing check, so the host is undimmed even when
        // super.dismiss() is skipped.
        setWindowAlpha(1.0f);
        Context context = this.context;
        // When the host activity is finishing, only the view is hidden and super.dismiss() is not
        // called.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public void showDimmed() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Dims before show() so the host is already at half alpha when the dialog appears;
        // dismiss() sets it back to 1.
        setWindowAlpha(0.5f);
        show();
    }

    public void setWindowAlpha(float alpha) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = alpha;
            activity.getWindow().setAttributes(params);
        }
    }

    public void setMessage(String message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        WastorLoadingDialogView loadingDialogView = this.loadingView;
        if (loadingDialogView != null) {
            loadingDialogView.showMessage(message);
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        setContentView(this.loadingView);
    }

    @Override // android.app.Dialog
    public void onStart() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onStart();
        WastorLoadingDialogView loadingDialogView = this.loadingView;
        if (loadingDialogView != null) {
            loadingDialogView.show();
        }
    }
}
