/*
 * Packages an activity with a screen name and class, and passes them to the analytics service held
 * by the tracker once the base task calls execute. The activity is wrapped by DynamicWrapper for
 * the remote call, and timestamp is the base task's field.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

/**
 * A task that reports the current screen to the analytics service
 * when executed.
 */
public final class ScreenReporter extends AbstractAdTask {

    public final ActivityEventDispatcher tracker;
    public final Activity activity;
    public final String screenName;
    public final String screenClass;

    public ScreenReporter(ActivityEventDispatcher tracker, Activity activity, String screenName, String screenClass) {
        super(tracker, true);
        this.tracker = tracker;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    @Override
    public final void execute() throws RemoteException {
        reportCurrentScreen();
    }

    public final void reportCurrentScreen() throws RemoteException {
        IAnalyticsService analytics = ActivityEventDispatcher.getAnalytics(this.tracker);
        // checkNotNull stops the call when the tracker has no analytics service. A RemoteException
        // from the service passes up through execute to its caller.
        NullChecks.checkNotNull(analytics);
        analytics.setCurrentScreen(DynamicWrapper.wrap(this.activity), this.screenName, this.screenClass, this.timestamp);
    }
}
