package unnamed;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.material.ripple.RippleHostView;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.fragment.app.Fragment;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.opensource.svgaplayer.SVGADrawable;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * One Runnable shared by many call sites. The selector picks the static call, and target must have
 * the type that case casts to, or run() throws ClassCastException.
 */
public final class DelegatingRunnable implements Runnable {
    public final int action;
    public final Object target;

    public DelegatingRunnable(Object delegate, int selector) {
        this.action = selector;
        this.target = delegate;
    }

    @Override
    public final void run() {
        // Selectors 2 and 22, and any value above 28, reach default, so their target must be an
        // SVGADrawable.
        switch (this.action) {
            case 0:
                // The fully-drawn report posted by the activity.
                ((ComponentActivity) this.target).reportFullyDrawn();
                break;
            case 1:
                ViewUpdater.applyUpdate((ViewUpdater) this.target);
                break;
            case 3:
                ((Toolbar) this.target).showOverflowMenu();
                break;
            case 4:
                // The pressed ripple is reset once its time is up.
                ((RippleHostView) this.target).removeRipple();
                break;
            case 5:
                // The deferred layout pass of the compose view.
                ((AndroidComposeView) this.target).measureAndLayout(true);
                break;
            case 6:
                // The compose view's pending semantics change is announced to accessibility.
                ((View) this.target).sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
                break;
            case 7:
                // The snapshot changes are sent to their observers.
                Snapshot.Companion.sendApplyNotifications();
                break;
            case 8:
                // For selector 8 the target is an ArrayList, not an object of the called class.
                for (Object view : (ArrayList) this.target) {
                    ((View) view).setVisibility(View.INVISIBLE);
                }
                break;
            case 9:
                ((Fragment) this.target).startPostponedEnterTransition();
                break;
            case 10:
                // The lifecycle dispatch posted by the lifecycle owner.
                ((Runnable) this.target).run();
                break;
            case 11:
                NativeLibraryLoader2.INSTANCE.loadNative((Function1) this.target);
                break;
            case 12:
                ThreadPoolHelper.execute((PoolTask) this.target);
                break;
            case 13:
                CallbackRelay.deliver((RelayCallback) this.target);
                break;
            case 14:
                // For selector 14 the target is a String passed straight to TextHandler.handle.
                TextHandler.handle((String) this.target);
                break;
            case 15:
                StateRefresher.refresh((StateRefresher) this.target);
                break;
            case 16:
                ListRefresher.refresh((ListRefresher) this.target);
                break;
            case 17:
                // The share dialog's posted callback.
                ((Runnable) this.target).run();
                break;
            case 18:
                ImageRequests.complete((ImageRequests.Request) this.target);
                break;
            case 19:
                ImageTargets.notifyReady((ImageTargets.Target) this.target);
                break;
            case 20:
                DeferredFragment.runDeferred((DeferredFragment) this.target);
                break;
            case 21:
                BackgroundTaskRunner.callScheduleLoad((BackgroundTaskRunner) this.target);
                break;
            case 23:
                // The side sheet settles on the state it was heading for.
                SideSheetBehavior<View> sheet = (SideSheetBehavior<View>) this.target;
                sheet.setState(sheet.getState());
                break;
            case 24:
                // The text field's end icon is redrawn.
                ((View) this.target).invalidate();
                break;
            case 25:
                // The dropdown field's icon state follows whether its popup is showing.
                AutoCompleteTextView dropdown = (AutoCompleteTextView) this.target;
                dropdown.setActivated(dropdown.isPopupShowing());
                break;
            case 26:
                AnimationDriver.step((AnimationDriver) this.target);
                break;
            case 27:
                DelayedInvoker.invoke((DelayedInvoker) this.target);
                break;
            case 28:
                ((Runnable) this.target).run();
                break;
            default:
                SVGADrawable.update((SVGADrawable) this.target);
                break;
        }
    }
}
