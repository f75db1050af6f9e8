/*
 * Declares the custom tabs binder interface and its client-side plumbing. Stub.asInterface hands
 * back the in-process implementation when the binder has one, and otherwise a Proxy that turns
 * each call into a Parcel transaction on the remote binder. Every Proxy call writes the interface
 * token and then its arguments in a fixed order. It sends a transaction code (2 for warmUp, 3 for
 * newSession, 4 for mayLaunchUrl), rethrows any remote exception and reads back an int that counts
 * as true when nonzero.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public interface CustomTabsService extends IInterface {

    boolean warmUp(long flags) throws RemoteException;

    boolean mayLaunchUrl(CustomTabsCallback token, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException;

    boolean newSession(CustomTabsCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements CustomTabsService {

        /**
         * A null binder gives null. A binder from this process registered under the same
         * descriptor is returned directly with no marshalling. Anything else is wrapped in a new
         * Proxy on each call.
         */
        public static CustomTabsService asInterface(IBinder obj) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if (iInterface != null && iInterface instanceof CustomTabsService) {
                return (CustomTabsService) iInterface;
            }
            return new Proxy(obj);
        }

        /**
         * Holds only the remote binder, so each proxy call is a round trip whose argument layout
         * must match what the receiving stub reads.
         */
        public static final class Proxy implements CustomTabsService {

            @O20OptimizationData
            public transient long stamp;

            @O20OptimizationData
            public transient char symbol;

            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }


            @O20OptimizationData
            public long sequenceOf(char s) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }


            @Override
            public IBinder asBinder() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return remote;
            }

            @O20OptimizationData
            public float scoreOf(long start, long end) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public boolean warmUp(long flags) throws RemoteException {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Both parcels come from the shared pool and go back to it in the finally block,
                // even if transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    // The receiving side checks this descriptor before reading any argument, so it
                    // must equal the one used in asInterface.
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);
                    // Flag 0 makes this a two-way call that waits for the reply parcel.
                    remote.transact(2, data, reply, 0);
                    // Reads the remote status first; a remote exception is rethrown here, and the
                    // result int is then never read.
                    reply.readException();
                    result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean mayLaunchUrl(CustomTabsCallback sessionId, Uri url, Bundle headers,
                                        List<Bundle> likelyUrls) throws RemoteException {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The callback must be a CustomTabsCallback.Stub or the cast fails; a null
                    // callback is sent as a null binder.
                    data.writeStrongBinder((sessionId != null ? ((CustomTabsCallback.Stub) sessionId).asBinder() : null));
                    // A 1 or 0 marker precedes each optional object so the receiver knows whether
                    // a Uri or Bundle follows. The order url, headers, list must match the order
                    // of its reads.
                    if (url != null) {
                        data.writeInt(1);
                        url.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (headers != null) {
                        data.writeInt(1);
                        headers.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A null list is written as a length of -1, which the receiver reads back as
                    // null.
                    data.writeTypedList(likelyUrls);
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                    result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean newSession(CustomTabsCallback sessionId) throws RemoteException {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeStrongBinder((sessionId != null ? ((CustomTabsCallback.Stub) sessionId).asBinder() : null));
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

        }
    }
}
