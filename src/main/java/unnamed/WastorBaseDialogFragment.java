/*
 * Base dialog fragment that sizes and styles its window, wraps show and dismiss so fragment-state
 * exceptions are caught, and tells an optional listener when the dialog is dismissed. Showing
 * first posts a DialogShowTask to the main thread, removes the fragment if it is already added,
 * then calls the DialogFragment show. Dismissing posts a DialogFragmentTask onto the dialog's
 * decor view. The private superJ2 and superK2 reach the base dismiss methods directly, skipping
 * the overrides, through static wrappers that swallow exceptions. Subclasses adjust the window
 * through isStatusBarTransparent and usesPanelTheme.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class WastorBaseDialogFragment extends DialogFragment {

    public interface DismissListener {

        void onDismissed();
    }

    /**
     * The call chain runs from runSuperJ2Safely to callSuperJ2Safely, then callSuperJ2 and
     * superJ2, ending in DialogFragment.dismiss with any Exception discarded. runSuperK2Safely
     * does the same for dismissAllowingStateLoss.
     */
    public static void runSuperJ2Safely(final WastorBaseDialogFragment wastorBaseDialogFragment) {
        wastorBaseDialogFragment.callSuperJ2Safely();
    }

    public static void runSuperK2Safely(final WastorBaseDialogFragment wastorBaseDialogFragment) {
        wastorBaseDialogFragment.callSuperK2Safely();
    }

    public static void callSuperK2(final WastorBaseDialogFragment wastorBaseDialogFragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        wastorBaseDialogFragment.superK2();
    }

    public static void callSuperJ2(final WastorBaseDialogFragment wastorBaseDialogFragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        wastorBaseDialogFragment.superJ2();
    }

    @O20OptimizationData
    public transient char decoyChar;

    @O20OptimizationData
    public transient long decoyLong;
    public DismissListener dismissListener;

    /**
     * Both tag builders give the same text, built from the runtime subclass's simple name. For a
     * subclass named LoginDialog the result is "PrintPath:LoginDialog".
     */
    private String buildPathTag() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return "PrintPath:".concat(getClass().getSimpleName());
    }

    private String buildTagName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return "PrintPath:".concat(getClass().getSimpleName());
    }

    public static String getPrintPath(final WastorBaseDialogFragment wastorBaseDialogFragment) {
        return wastorBaseDialogFragment.buildPathTag();
    }

    public static String getTagName(final WastorBaseDialogFragment wastorBaseDialogFragment) {
        return wastorBaseDialogFragment.buildTagName();
    }

    public int getColor2(int color) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Resolves through the application's resources rather than the fragment's, so the fragment
        // need not be attached to an activity.
        return WastorApplication.getApplication().getResources().getColor(color);
    }

    public String getStringById(int id) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ResourceUtils.getString(id);
    }

    /**
     * The default true makes onCreateDialog draw under a transparent status bar and, on API 28 and
     * later, set the short-edges cutout mode. Subclasses return false to skip both steps.
     */
    public boolean isStatusBarTransparent() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return true;
    }

    /**
     * When this returns true, onCreateDialog applies the platform Theme_Panel. The default false
     * passes theme 0, which leaves the theme to the base class.
     */
    public boolean usesPanelTheme() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }

    public void setDismissListener(DismissListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.dismissListener = listener;
    }

    @O20OptimizationData
    public float decoyRatio(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public float decoyScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    private void callSuperJ2Safely() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            callSuperJ2(this);
        } catch (Exception unused) {
        }
    }

    private void callSuperK2Safely() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            callSuperK2(this);
        } catch (Exception unused) {
        }
    }

    /**
     * Returns true only while the host activity exists and is neither destroyed nor finishing, and
     * the fragment is added, has a view and is not detached. A dialog whose fragment creates no
     * content view reports false.
     */
    public boolean isActive() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        if (isAdded() && getView() != null && !isDetached()) {
            return true;
        }
        return false;
    }

    @Override
    public void dismiss() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            // With no dialog or window the method returns without dismissing anything. Only an
            // exception thrown while checking or posting leads to the immediate
            // dismissAllowingStateLoss call below.
            if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getDecorView() != null) {
                getDialog().getWindow().getDecorView().post(new DialogFragmentTask(this, 0));
            }
            return;
        } catch (Exception e) {
            AppLog.error("WastorBaseDialogFragment", e);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            // Posts with 1 where dismiss posts with 0. Without a dialog, or after an exception,
            // nothing is dismissed here.
            if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getDecorView() != null) {
                getDialog().getWindow().getDecorView().post(new DialogFragmentTask(this, 1));
            }
            return;
        } catch (Exception e) {
            AppLog.error("WastorBaseDialogFragment", e);
            e.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The style must be set before super.onCreateDialog, because the base class reads the
        // theme when it builds the dialog.
        setStyle(STYLE_NORMAL, usesPanelTheme() ? android.R.style.Theme_Panel : 0);
        final Dialog dialog = super.onCreateDialog(bundle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setPaddingRelative(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The window is 82% of the screen width, truncated: a 1080-pixel screen gives 885.6,
            // stored as 885.
            attributes.width = (int) (DensityUtils.getScreenWidth() * 0.82D);
            window.setAttributes(attributes);
            window.getDecorView().setFocusable(true);
            if (isStatusBarTransparent()) {
                WindowUtils.setStatusBarTransparent(window, true);
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                // Cutout modes exist only from API 28, so older devices skip this step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ApiCompat.setCutoutModeShortEdges(window.getAttributes());
                }
            }
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The base handling runs before the listener. The field is read once into a local, so a
        // listener cleared in between is never dereferenced.
        super.onDismiss(dialogInterface);
        DismissListener listener = dismissListener;
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public int show(FragmentTransaction fragmentTransaction, String tag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The show task is posted before anything else and is queued even if the show below fails.
        // Any exception in the block yields -1 instead of a back-stack id.
        MainThreadPoster.runOnMain(new DialogShowTask(this, 1));
        try {
            if(this.isAdded()){
                fragmentTransaction.remove(this).commitAllowingStateLoss();
            }
            return super.show(fragmentTransaction, tag);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MainThreadPoster.runOnMain(new DialogShowTask(this, 0));
        try {
            // An added fragment is removed and the removal executed at once, so the show below
            // adds it afresh. The final executePendingTransactions makes that add take effect
            // before the method returns.
            if(this.isAdded()){
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
            super.show(fragmentManager, tag);
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            AppLog.error("WastorBaseDialogFragment", e);
        }
    }

    /**
     * Calls the base implementation directly, skipping the override above that posts a task.
     */
    private void superK2() {
        super.dismissAllowingStateLoss();
    }

    private void superJ2() {
        super.dismiss();
    }
}
