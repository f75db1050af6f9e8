/*
 * Declares a Binder callback with one call that reports a result for a uri; the call may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteResultCallback extends IInterface {
    void notifyResult(String uri, String exception, ResultListener result) throws RemoteException;
}
