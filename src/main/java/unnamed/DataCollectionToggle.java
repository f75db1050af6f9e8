/*
 * Holds a boolean that applyDataCollection passes to setDataCollectionEnabled on the dispatcher's
 * host. Preconditions.requireNonNull makes a missing host fail at that call.
 */
package unnamed;

import android.os.RemoteException;

public final class DataCollectionToggle extends AbstractAdTask {
    public final boolean dataSwitch;
    public final ActivityEventDispatcher dispatcher;

    public DataCollectionToggle(ActivityEventDispatcher requestInterface, boolean dataSwitch) {
        super(requestInterface, true);
        dispatcher = requestInterface;
        this.dataSwitch = dataSwitch;
    }

    @Override
    public final void applyDataCollection() throws RemoteException {
        Preconditions.requireNonNull(ActivityEventDispatcher.getHost(dispatcher)).setDataCollectionEnabled(dataSwitch);
    }
}
