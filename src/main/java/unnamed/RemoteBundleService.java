/*
 * Binder interface with a single call that sends a Bundle and returns a Bundle, or fails with
 * RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteBundleService extends IInterface {
    Bundle exchange(Bundle bundle) throws RemoteException;
}
