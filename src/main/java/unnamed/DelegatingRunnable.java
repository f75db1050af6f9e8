package unnamed;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.material.ripple.RippleHostView;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.fragment.app.Fragment;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.ArrayList;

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
        // SvgaDrawable.
        switch (this.action) {
            case 0:
                ComponentActivity.e.a((ComponentActivity.e) this.target);
                break;
            case 1:
                ViewUpdater.applyUpdate((ViewUpdater) this.target);
                break;
            case 3:
                ((Toolbar) this.target).U();
                break;
            case 4:
                RippleHostView.a((RippleHostView) this.target);
                break;
            case 5:
                AndroidComposeView.R((AndroidComposeView) this.target);
                break;
            case 6:
                androidx.compose.ui.platform.f.o((androidx.compose.ui.platform.f) this.target);
                break;
            case 7:
                SnapshotObserver.flush((SnapshotObserver) this.target);
                break;
            case 8:
                // For selector 8 the target is an ArrayList, not an object of the called class.
                androidx.fragment.app.c.A((ArrayList) this.target);
                break;
            case 9:
                Fragment.f2((Fragment) this.target);
                break;
            case 10:
                androidx.lifecycle.l.a((androidx.lifecycle.l) this.target);
                break;
            case 11:
                NativeLibraryLoader.loadNative((LoadCallback) this.target);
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
                com.facebook.internal.a.E((com.facebook.internal.a) this.target);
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
                BackgroundTaskRunner.scheduleLoad((BackgroundTaskRunner) this.target);
                break;
            case 23:
                SideSheetBehavior.c.a((SideSheetBehavior.c) this.target);
                break;
            case 24:
                com.google.android.material.textfield.a.z((com.google.android.material.textfield.a) this.target);
                break;
            case 25:
                com.google.android.material.textfield.c.A((com.google.android.material.textfield.c) this.target);
                break;
            case 26:
                AnimationDriver.step((AnimationDriver) this.target);
                break;
            case 27:
                DelayedInvoker.invoke((DelayedInvoker) this.target);
                break;
            case 28:
                ((TaskService.Task) null).perform((TaskService.Task) this.target);
                break;
            default:
                SvgaDrawable.update((SvgaDrawable) this.target);
                break;
        }
    }
}
