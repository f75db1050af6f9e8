/*
 * Binder interface that sends a named event, with a Bundle of parameters and a timestamp, and
 * reports a version number.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IEventLogger extends IInterface {
    void logEvent(String packageName, String eventName, Bundle params, long timestamp) throws RemoteException;

    int getVersion() throws RemoteException;
}
