/*
 * Forwards androidx lifecycle events to one of two static handlers, chosen by the mode given at
 * construction: mode 0 goes to LifecycleObserverHost.handleLifecycleEvent, any other mode to
 * androidx.savedstate.a.a.
 */
package unnamed;

public final class LifecycleEventRelay implements androidx.lifecycle.h {
    public final int mode;
    public final Object target;

    public LifecycleEventRelay(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void l(LifecycleOwner lifecycleOwner, androidx.lifecycle.f.a event) {
        switch (this.mode) {
            case 0:
                // The target is cast to match the mode, so it must have been created with the type
                // that mode expects.
                LifecycleObserverHost.handleLifecycleEvent((LifecycleObserverHost) this.target, lifecycleOwner, event);
                return;
            default:
                androidx.savedstate.a.a((androidx.savedstate.a) this.target, lifecycleOwner, event);
                return;
        }
    }
}
