/*
 * Client-side binder proxy whose remote methods share one pattern. Each packs its arguments into a
 * request parcel from obtainData and sends it with transact under a fixed code. It then reads one
 * int or one strong binder from the reply and recycles the reply. Every method first rewrites the
 * shared static MillerParty.millerSign. combine and getLongValue make no binder call and return 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DynamiteLoaderProxy extends BinderProxyBase {
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;

    public DynamiteLoaderProxy(IBinder binder) {
        // Hands the binder and the interface descriptor to the base class, which supplies
        // obtainData and transact.
        super(binder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    @O20OptimizationData
    public long combine(char first, char second) {
        // Shifts the shared static right by three bits and then left by one, so 40 becomes 5 and
        // then 10; the result is always even.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long getLongValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Sends a request that carries no arguments under code 6 and returns the int written back by
     * the remote side.
     */
    public final int getVersion() throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel data = this.obtainData();
        Parcel reply = this.transact(6, data);
        int result = reply.readInt();
        // The reply is recycled only after its value has been read, because a recycled parcel goes
        // back to the pool for reuse.
        reply.recycle();
        return result;
    }

    public final int loadModule(d11 wrapper, String name, boolean flag) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel data = this.obtainData();
        // The wrapper, the name and the flag must be written in the order the remote side reads
        // them; the boolean travels as the int 1 or 0.
        ParcelUtils3.writeStrongInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(flag ? 1 : 0);
        Parcel reply = this.transact(3, data);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    /**
     * Writes the same arguments as loadModule but is sent under code 5, so the remote side handles
     * it separately.
     */
    public final int loadModuleFromRemote(d11 wrapper, String name, boolean flag) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel data = this.obtainData();
        ParcelUtils3.writeStrongInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(flag ? 1 : 0);
        Parcel reply = this.transact(5, data);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    public final d11 createModuleContext(d11 wrapper, String name, int value) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel data = this.obtainData();
        ParcelUtils3.writeStrongInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        Parcel reply = this.transact(2, data);
        d11 result = d11.a.b0(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Works like createModuleContext but writes a second d11 after the int and is sent under code
     * 8.
     */
    public final d11 createContextWithLoader(d11 wrapper, String name, int value, d11 loader) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel data = this.obtainData();
        ParcelUtils3.writeStrongInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        ParcelUtils3.writeStrongInterface(data, loader);
        Parcel reply = this.transact(8, data);
        d11 result = d11.a.b0(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final d11 getModuleContext(d11 wrapper, String name, int value) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel data = this.obtainData();
        ParcelUtils3.writeStrongInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        Parcel reply = this.transact(4, data);
        d11 result = d11.a.b0(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * The timeout is written as a long after the flag, so the remote side must read an int and
     * then a long; the call is sent under code 7.
     */
    public final d11 createModuleContextWithTimeout(d11 wrapper, String name, boolean flag, long timeout) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel data = obtainData();
        ParcelUtils3.writeStrongInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(flag ? 1 : 0);
        data.writeLong(timeout);
        Parcel reply = this.transact(7, data);
        d11 result = d11.a.b0(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
