/*
 * Serves the ICertData binder interface. asInterface returns the local implementation when the
 * binder lives in the same process and wraps it in a CertDataProxy otherwise, while
 * dispatchTransaction answers incoming calls by transaction code.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import miller.MillerParty;

public abstract class CertDataStub extends GmsCallbacksProxy implements CertDataInterface {
    public static CertDataInterface asInterface(IBinder iBinder) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if (queryLocalInterface instanceof CertDataInterface) {
            return (CertDataInterface) queryLocalInterface;
        }
        return new CertDataProxy(iBinder);
    }

    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        int hash;
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // Code 1 replies with the wrapped data object written as an interface, and code 2 replies
        // with the data hash as an int. Each result is computed before writeNoException, so a
        // throw leaves the reply unwritten. Any other code returns false, which reports it as
        // unhandled.
        if (i == 1) {
            ObjectWrapper wrappedData = getWrappedData();
            parcel2.writeNoException();
            ParcelUtils3.writeInterface(parcel2, wrappedData);
            return true;
        } else if (i != 2) {
            return false;
        } else {
            hash = getDataHash();
            parcel2.writeNoException();
            parcel2.writeInt(hash);
            return true;
        }
    }
}
