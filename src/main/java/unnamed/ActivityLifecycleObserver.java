/*
 * Forwards lifecycle events for a ComponentActivity to one of two static handlers on that
 * activity, chosen by an integer fixed at construction.
 */
package unnamed;

import androidx.activity.ComponentActivity;

public final class ActivityLifecycleObserver implements androidx.lifecycle.h {
    public final int dispatchKind;
    public final ComponentActivity activity;

    public ActivityLifecycleObserver(ComponentActivity componentActivity, int i) {
        this.dispatchKind = i;
        this.activity = componentActivity;
    }

    @Override
    public final void l(kh1 lifecycleOwner, androidx.lifecycle.f.a event) {
        // Zero routes to J0; any other value, such as 1, goes to N0.
        switch (dispatchKind) {
            case 0:
                ComponentActivity.J0(activity, lifecycleOwner, event);
                return;
            default:
                ComponentActivity.N0(activity, lifecycleOwner, event);
                return;
        }
    }
}
