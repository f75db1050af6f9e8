/*
 * Marshals each billing call into a Parcel, sends it over the remote IBinder under its own
 * transaction code, and unpacks the reply. Every method follows the same steps: it takes a data
 * parcel from the base class, writes the arguments in the exact order the remote side reads them,
 * calls transact, reads either an int or an optional Bundle, and recycles the reply. Argument
 * order and transaction codes form the wire contract with the service, so changing either one
 * breaks the call. The interface name passed to the base class identifies the service interface.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Client-side binder proxy for the com.android.vending.billing.IInAppBillingService interface.
 */
public final class InAppBillingProxy extends BinderProxyBase implements BillingService {
    public InAppBillingProxy(final IBinder remote) {
        // The remote binder and the interface name go to BinderProxyBase, and this class keeps no
        // other state that the billing calls use.
        super(remote, "com.android.vending.billing.IInAppBillingService");
    }

    @Override
    public final Bundle getBuyIntent(final int apiVersion, final String packageName, final String skuDetailsToken,
                                     final String type, final String developerPayload) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainParcel();
        data.writeInt(3);
        data.writeString(packageName);
        data.writeString(skuDetailsToken);
        data.writeString(type);
        data.writeString(null);
        final Parcel reply = this.transact(3, data);
        // readTyped decodes the Bundle with Bundle.CREATOR. The reply is recycled only after that
        // read, because a recycled Parcel must not be read again.
        final Bundle response = (Bundle) ParcelHelper.readTyped(reply, Bundle.CREATOR);
        reply.recycle();
        return response;
    }

    @Override
    public final Bundle getPurchases(final int apiVersion, final String packageName, final String type,
                                     final String continuationToken) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainParcel();
        data.writeInt(3);
        data.writeString(packageName);
        data.writeString(type);
        data.writeString(continuationToken);
        // Each method sends its own transaction code, and reusing another method's code would
        // route the call to a different remote method.
        final Parcel reply = this.transact(4, data);
        final Bundle response = (Bundle) ParcelHelper.readTyped(reply, Bundle.CREATOR);
        reply.recycle();
        return response;
    }

    @Override
    public final Bundle getBuyIntentExtra(final int apiVersion, final String packageName, final String skuDetailsToken,
                                          final String type, final String developerPayload, final Bundle extras) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainParcel();
        data.writeInt(apiVersion);
        data.writeString(packageName);
        data.writeString(skuDetailsToken);
        data.writeString(type);
        data.writeString(null);
        // The extras Bundle follows the four strings, so the remote side reads it last.
        ParcelHelper.writeBundle(data, extras);
        final Parcel reply = this.transact(8, data);
        final Bundle response = (Bundle) ParcelHelper.readTyped(reply, Bundle.CREATOR);
        reply.recycle();
        return response;
    }

    @Override
    public final Bundle getPurchaseHistory(final int apiVersion, final String packageName, final String type,
                                           final String continuationToken, final Bundle extras) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainParcel();
        data.writeInt(apiVersion);
        data.writeString(packageName);
        data.writeString(type);
        data.writeString(continuationToken);
        // Here extras comes after continuationToken, the last string.
        ParcelHelper.writeBundle(data, extras);
        final Parcel reply = this.transact(11, data);
        final Bundle response = (Bundle) ParcelHelper.readTyped(reply, Bundle.CREATOR);
        reply.recycle();
        return response;
    }

    @Override
    public final int acknowledgePurchase(final int apiVersion, final String packageName, final String purchaseToken,
                                         final Bundle extras) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainParcel();
        data.writeInt(apiVersion);
        data.writeString(packageName);
        data.writeString(purchaseToken);
        ParcelHelper.writeBundle(data, extras);
        final Parcel reply = this.transact(10, data);
        // Methods that reply with a status read it directly with readInt and do no Bundle
        // decoding.
        final int response = reply.readInt();
        reply.recycle();
        return response;
    }

    @Override
    public final Bundle getBuyIntentToReplaceSkus(final int apiVersion, final String packageName, final String type,
                                                  final Bundle skusBundle, final Bundle extras) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainParcel();
        data.writeInt(apiVersion);
        data.writeString(packageName);
        data.writeString(type);
        // skusBundle is written before extras, and swapping them would hand each Bundle to the
        // wrong parameter on the remote side.
        ParcelHelper.writeBundle(data, skusBundle);
        ParcelHelper.writeBundle(data, extras);
        final Parcel reply = this.transact(901, data);
        final Bundle response = (Bundle) ParcelHelper.readTyped(reply, Bundle.CREATOR);
        reply.recycle();
        return response;
    }

    @Override
    public final int isBillingSupported(final int apiVersion, final String packageName, final String type)
            throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainParcel();
        data.writeInt(apiVersion);
        data.writeString(packageName);
        data.writeString(type);
        final Parcel reply = this.transact(1, data);
        // A status int comes back instead of a Bundle, read before the reply is recycled.
        final int response = reply.readInt();
        reply.recycle();
        return response;
    }

    @Override
    public final int consumePurchase(final int apiVersion, final String packageName, final String purchaseToken)
            throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainParcel();
        data.writeInt(3);
        data.writeString(packageName);
        data.writeString(purchaseToken);
        final Parcel reply = this.transact(5, data);
        final int response = reply.readInt();
        reply.recycle();
        return response;
    }

    @Override
    public final Bundle getSkuDetails(final int apiVersion, final String packageName, final String type,
                                      final Bundle skusBundle) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainParcel();
        data.writeInt(9);
        data.writeString(packageName);
        data.writeString(type);
        // The SKU Bundle is the last value written for this call.
        ParcelHelper.writeBundle(data, skusBundle);
        final Parcel reply = this.transact(12, data);
        final Bundle response = (Bundle) ParcelHelper.readTyped(reply, Bundle.CREATOR);
        reply.recycle();
        return response;
    }

    @O20OptimizationData
    public transient long placeholderLong;
    @O20OptimizationData
    public transient char placeholderChar;

    @O20OptimizationData
    public int probeInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Always 1.
        return 1;
    }

    @O20OptimizationData
    public void touchLong(long ts) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

}
