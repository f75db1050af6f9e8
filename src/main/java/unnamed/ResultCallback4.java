/*
 * A Binder interface for passing a result Bundle back to a caller; each call may throw
 * RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback4 extends IInterface {
    void deliverResult(Bundle result) throws RemoteException;
}
