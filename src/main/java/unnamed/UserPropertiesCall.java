/*
 * Task that asks the client's service for the maximum user properties of a package and hands the
 * callback along for the answer.
 */
package unnamed;

import android.os.RemoteException;

public final class UserPropertiesCall extends AbstractAdTask {

    public UserPropertiesCall(ActivityEventDispatcher appMeasurementManager, String str, SaveStateHolder callback) {
        super(appMeasurementManager, true);
        this.client = appMeasurementManager;
        this.packageName = str;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(ActivityEventDispatcher.getService(this.client)).getMaxUserProperties(this.packageName, this.callback);
    }

    @Override
    public final void onCancel() {
        // Cancelling still completes the callback, with a null result.
        this.callback.setResult(null);
    }

    public final ActivityEventDispatcher client;
    public final String packageName;
    public final SaveStateHolder callback;
}
