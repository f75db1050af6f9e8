/*
 * Binder interface that sends a ServiceRequest along with a GmsCallbacks callback; the call may
 * throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface BillingService2 extends IInterface {
    void requestService(GmsCallbacks callback, ServiceRequest request) throws RemoteException;
}
