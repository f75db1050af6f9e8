/*
 * Defines a binder interface with one call, sendBundle, plus the usual stub and proxy pair.
 * asInterface turns an IBinder into a ReceiverService: it uses the in-process object registered
 * under the descriptor string, or otherwise wraps the binder in a proxy. The proxy writes the
 * interface token, a presence flag and the bundle into a Parcel, then transacts with code 1. It
 * reads back any remote exception and then an int result.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public interface ReceiverService extends IInterface {

    /**
     * Returns the int the remote side writes into the reply. Binder failures surface as
     * RemoteException.
     */
    int sendBundle(Bundle bundle) throws RemoteException;

    public abstract static class ReceiverServiceStub extends Binder implements ReceiverService {

        /**
         * Returns null, so the fallback branch in sendBundle is entered only if this method
         * returns something else.
         */
        public static ReceiverService getDefaultImpl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return null;
        }

        /**
         * A null binder yields null rather than a proxy.
         */
        public static ReceiverService asInterface(IBinder obj) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            if (obj == null) {
                return null;
            } else {
                // queryLocalInterface returns an object only when the binder lives in this process
                // under this exact descriptor. Otherwise each call builds a new proxy around the
                // binder.
                IInterface iInterface = obj.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
                return iInterface != null && iInterface instanceof ReceiverService
                        ? (ReceiverService) iInterface
                        : new ReceiverService.ReceiverServiceStub.ReceiverServiceProxy(obj);
            }
        }

        public static final class ReceiverServiceProxy implements ReceiverService {
            @O20OptimizationData
            public transient float padFloat;
            @O20OptimizationData
            public transient char padChar;
            @O20OptimizationData
            public transient long padLong;
            /**
             * The binder every transaction goes through. asBinder hands it back, so a proxy can be
             * passed on as an IBinder.
             */
            public final IBinder remote;

            public ReceiverServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @O20OptimizationData
            public float oneAsFloatFor(float f) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public IBinder asBinder() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return this.remote;
            }

            @O20OptimizationData
            public long oneAsLongFor(char c, char c1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public int oneAsInt() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public int sendBundle(Bundle bundle) throws RemoteException {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Both parcels come from the system pool and are returned in the finally block on
                // every path, including thrown exceptions.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int n;
                try {
                    // Written first, with the same descriptor asInterface queries, so the
                    // receiving side can check the call is meant for this interface.
                    _data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // The 1 or 0 flag lets the receiver tell a null bundle apart from a present
                    // one before it tries to read bundle contents.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flag 0 makes this a blocking call that waits for the reply parcel. A false
                    // result means the transaction was not delivered.
                    boolean success = this.remote.transact(1, _data, _reply, 0);
                    if (!success && ReceiverService.ReceiverServiceStub.getDefaultImpl() != null) {
                        n = ReceiverService.ReceiverServiceStub.getDefaultImpl().sendBundle(bundle);
                        return n;
                    } else {
                        // readException rethrows any exception the remote side reported, and must
                        // come before reading the int, which follows it in the reply.
                        _reply.readException();
                        n = _reply.readInt();
                        return n;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
