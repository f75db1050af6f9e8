/*
 * Shows toasts and a loading dialog for a fragment and can finish its activity; the toast and
 * dialog calls do nothing unless isActive() holds. The LoadingViewDialog is made on the first
 * showLoadingDialog and reused after that. Both finish and onDestroyView run dismissLoadingDialog
 * and then resetState, so the dialog is closed before the activity finishes or the view is torn
 * down. onCreate passes LazyLogger a callback that builds its log text.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlarex.wpty.WastorApplication;

import kotlin.jvm.functions.Function0;
import journey.finance.O20OptimizationData;

import miller.MillerParty;
import kotlin.jvm.functions.Function0;

/**
 * The toast, loading and finish methods implement LifecycleAware; onErrorMessage, onLoadingStart
 * and onLoadingEnd are left empty for subclasses to fill.
 */
public class BaseLoadingFragment extends Fragment implements LifecycleAware
{
    @O20OptimizationData
    public transient long createdAt;
    @O20OptimizationData
    public transient int state;
    @O20OptimizationData
    public transient float progress;

    /**
     * Stays null until the first showLoadingDialog and is kept afterwards, so later shows reuse
     * the same dialog and every dismiss must check it for null.
     */
    public LoadingViewDialog loadingDialog;

    @Override
    public void showToast(final CharSequence charSequence) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A toast asked for after the view is gone or the activity is finishing shows nothing.
        if (this.isActive()) {
            AppToast.show(this.getContext(), charSequence);
        }
    }

    @Override
    public void showToastRes(final int resId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this.isActive()) {
            AppToast.show(this.getContext(), ResourceUtils.getString(resId));
        }
    }

    @Override
    public void onErrorMessage(final String message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void showLoadingDialog() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final FragmentActivity activity = this.getActivity();
        // The dialog is built on the activity, and the activity is read once into a local so the
        // null check and the use see the same value.
        if (activity != null && this.isActive()) {
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingViewDialog(activity);
            }
            this.loadingDialog.show();
        }
    }

    @Override
    public void onLoadingStart() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void dismissLoadingDialog() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Dialog loadingDialog = this.loadingDialog;
        // The field is copied to a local for the check, and a dialog that was never shown or is
        // already closed is left alone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void onLoadingEnd() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public boolean isResumedState() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.isResumed();
    }

    @O20OptimizationData
    public int getMaxWait(final long n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float getScale(final int n, final int n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public long getElapsed() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void finish() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The dialog is closed and the state reset before the activity finishes, so the dialog is
        // not left on a window that is going away.
        this.dismissLoadingDialog();
        this.resetState();
        final Activity activity = this.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public int getColor3(final int colorRes) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // This goes through the application's resources rather than the fragment's, so it does not
        // need the fragment to be attached.
        return WastorApplication.getInstance().getResources().getColor(colorRes);
    }

    public String getResString(final int resId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ResourceUtils.getString(resId);
    }

    /**
     * Empty here; both finish and onDestroyView call it right after closing the dialog, so a
     * subclass can clear its own state at those points.
     */
    public void resetState() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public boolean isActive() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Activity activity = this.getActivity();
        // getView() is null after onDestroyView, so this turns false once the view is destroyed,
        // even while the fragment is still added.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing() && this.isAdded() && this.getView() != null && !this.isDetached();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(bundle);
        // the log text is produced lazily by the callback
        LazyLogger.log(new Function0() {
            @O20OptimizationData
            public transient char marker;
            @O20OptimizationData
            public transient long stamp;

            @O20OptimizationData
            public float getWeight(final char c) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0f;
            }

            @O20OptimizationData
            public long combine(final long n, final long n2) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            public String getTag() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return this.getClass().getSimpleName();
            }

            // LazyLogger receives this return value when it evaluates the callback.
            @Override
            public Object invoke() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return this.getTag();
            }
        });
    }

    @Override
    public void onDestroyView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The dialog is closed along with the view, and super runs last so the view still exists
        // while subclasses reset their state.
        this.dismissLoadingDialog();
        this.resetState();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onPause();
    }

    @Override
    public void onStop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onStop();
    }
}
