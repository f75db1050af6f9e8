/*
 * Forwards every Android activity lifecycle callback to an ActivityEventDispatcher. Each callback
 * wraps the tracker, the activity and any bundle in a fresh event object. It passes that object to
 * the static ActivityEventDispatcher.dispatch along with the stored dispatcher. No state is shared
 * between callbacks apart from the dispatcher reference. Only the save-instance-state callback
 * reads a result back after dispatching.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final ActivityEventDispatcher dispatcher;

    public ActivityLifecycleTracker(ActivityEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityCreatedEvent event = new ActivityCreatedEvent(this,savedInstanceState,activity);
        ActivityEventDispatcher.dispatch(this.dispatcher, event);
    }

    public final void onActivityDestroyed(Activity activity) {
        ActivityDestroyedEvent event = new ActivityDestroyedEvent(this,activity);
        ActivityEventDispatcher.dispatch(this.dispatcher, event);
    }

    public final void onActivityPaused(Activity activity) {
        ActivityPauseNotifier activityPauseNotifier = new ActivityPauseNotifier(this,activity);
        ActivityEventDispatcher.dispatch(this.dispatcher, activityPauseNotifier);
    }

    public final void onActivityResumed(Activity activity) {
        ActivityResumedEvent activityEvent = new ActivityResumedEvent(this,activity);
        ActivityEventDispatcher.dispatch(this.dispatcher, activityEvent);
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The holder travels with the event and is read back after dispatch. waitForBundle is
        // asked for a bundle with a limit of 50. A null result leaves outState unchanged;
        // otherwise every entry of the returned bundle is copied into outState.
        SaveStateHolder holder = new SaveStateHolder();
        ActivitySaveInstanceStateEvent event = new ActivitySaveInstanceStateEvent(this,activity,holder);
        ActivityEventDispatcher.dispatch(this.dispatcher, event);
        Bundle bundle = holder.waitForBundle(50L);
        if (bundle != null) {
            outState.putAll(bundle);
        }
    }

    public final void onActivityStarted(Activity activity) {
        ActivityScreenReporter activityEvent = new ActivityScreenReporter(this,activity);
        ActivityEventDispatcher.dispatch(this.dispatcher, activityEvent);
    }

    public final void onActivityStopped(Activity activity) {
        ActivityStopCallback activityEvent = new ActivityStopCallback(this,activity);
        ActivityEventDispatcher.dispatch(this.dispatcher, activityEvent);
    }
}
