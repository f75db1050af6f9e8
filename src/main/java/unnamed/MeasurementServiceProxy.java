/*
 * Client-side binder proxy that turns each IMessageService call into a Parcel transaction on the
 * remote service named by the descriptor given to BinderProxy. Every remote method follows the
 * same path: obtainData supplies a request parcel, the arguments are written in a fixed order, and
 * the parcel is sent under a numeric transaction code. Methods with no result use call, while
 * methods with a result use callForResult, read the reply parcel and recycle it before returning.
 * The remote side reads fields in write order, so the order, types and codes here must match it
 * exactly.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MeasurementServiceProxy extends BinderProxy implements IMessageService
{
    @O20OptimizationData
    public transient float floatValue;
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;
    
    public MeasurementServiceProxy(final IBinder binder) {
        // The descriptor handed to the base class names the remote interface that these
        // transaction codes belong to.
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }
    
    @Override
    public final void sendBundle(final Bundle bundle, final ConditionalFilter conditionalFilter) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The bundle is written first and the filter second, then sent under code 19; no reply is
        // read.
        final Parcel data = this.obtainData();
        ParcelUtils.writeParcelable(data, bundle);
        ParcelUtils.writeParcelable(data, conditionalFilter);
        this.call(19, data);
    }
    
    @Override
    public final void submitData(final EventParams eventParams, final ConditionalFilter conditionalFilter) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainData();
        ParcelUtils.writeParcelable(data, eventParams);
        ParcelUtils.writeParcelable(data, conditionalFilter);
        this.call(1, data);
    }
    
    @Override
    public final void onStarted(final ConditionalFilter conditionalFilter) throws RemoteException {
        // onStarted, onConnected, onReset and onStopped each write only the filter and differ only
        // in transaction code: 20, 6, 4 and 18.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainData();
        ParcelUtils.writeParcelable(data, conditionalFilter);
        this.call(20, data);
    }
    
    @Override
    public final void logEvent(final long n, final String s, final String s2, final String s3) throws RemoteException {
        // The long goes first, then the three strings in argument order; Parcel.writeString
        // accepts null, so any of the strings may be null.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainData();
        data.writeLong(n);
        data.writeString(s);
        data.writeString(s2);
        data.writeString(s3);
        this.call(10, data);
    }
    
    /**
     * getDelay, getAlpha and applyBounds ignore their arguments and only touch the shared field;
     * the first two return a constant 1.
     */
    @O20OptimizationData
    public long getDelay(final long n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
    
    @O20OptimizationData
    public float getAlpha() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
    
    @Override
    public final void onConnected(final ConditionalFilter conditionalFilter) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainData();
        ParcelUtils.writeParcelable(data, conditionalFilter);
        this.call(6, data);
    }
    
    @Override
    public final void onReset(final ConditionalFilter conditionalFilter) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainData();
        ParcelUtils.writeParcelable(data, conditionalFilter);
        this.call(4, data);
    }
    
    @O20OptimizationData
    public void applyBounds(final float n, final float n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
    
    @Override
    public final List queryItems(final String s, final String s2, final boolean b, final ConditionalFilter conditionalFilter) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainData();
        data.writeString(s);
        data.writeString(s2);
        final ClassLoader classLoader = ParcelUtils.classLoader;
        // The boolean is encoded as an int, 1 for true and 0 for false, and the receiver must
        // decode it the same way.
        data.writeInt(b ? 1 : 0);
        ParcelUtils.writeParcelable(data, conditionalFilter);
        // callForResult returns the reply parcel, and its typed list is built with
        // ConditionalPropertyParcel.CREATOR. createTypedArrayList yields null rather than an empty
        // list when the reply carries a negative length.
        final Parcel reply = this.callForResult(14, data);
        final ArrayList<ConditionalPropertyParcel> typedArrayList = reply.createTypedArrayList(ConditionalPropertyParcel.CREATOR);
        // The reply is recycled only after the list has been fully read, because a recycled parcel
        // must not be read again; if reading throws, this method does not recycle the reply.
        reply.recycle();
        return typedArrayList;
    }
    
    @Override
    public final void onStopped(final ConditionalFilter conditionalFilter) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainData();
        ParcelUtils.writeParcelable(data, conditionalFilter);
        this.call(18, data);
    }
    
    @Override
    public final void onResult(final EventPropertyParcel eventPropertyParcel, final ConditionalFilter conditionalFilter) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainData();
        ParcelUtils.writeParcelable(data, eventPropertyParcel);
        ParcelUtils.writeParcelable(data, conditionalFilter);
        this.call(12, data);
    }
    
    @Override
    public final List listItems(final String s, final String s2, final String s3, final boolean b) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainData();
        data.writeString(null);
        data.writeString(s2);
        data.writeString(s3);
        final ClassLoader classLoader = ParcelUtils.classLoader;
        data.writeInt(b ? 1 : 0);
        // Sends three strings and an int flag under code 15 but, unlike queryItems, writes no
        // filter.
        final Parcel reply = this.callForResult(15, data);
        final ArrayList<ConditionalPropertyParcel> typedArrayList = reply.createTypedArrayList(ConditionalPropertyParcel.CREATOR);
        reply.recycle();
        return typedArrayList;
    }
    
    @Override
    public final String getToken(final ConditionalFilter conditionalFilter) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainData();
        ParcelUtils.writeParcelable(data, conditionalFilter);
        // readString returns null if the service wrote a null string.
        final Parcel reply = this.callForResult(11, data);
        final String string = reply.readString();
        reply.recycle();
        return string;
    }
    
    @Override
    public final byte[] fetchBytes(final EventParams eventParams, final String s) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainData();
        ParcelUtils.writeParcelable(data, eventParams);
        data.writeString(s);
        final Parcel reply = this.callForResult(9, data);
        // createByteArray returns null when the reply holds a negative length marker, so callers
        // may get null instead of an empty array.
        final byte[] byteArray = reply.createByteArray();
        reply.recycle();
        return byteArray;
    }
    
    @Override
    public final List listTopics(final String s, final String s2, final String s3) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainData();
        data.writeString(null);
        data.writeString(s2);
        data.writeString(s3);
        // The reply elements are EventPropertyParcel, not the ConditionalPropertyParcel that
        // listItems returns.
        final Parcel reply = this.callForResult(17, data);
        final ArrayList<EventPropertyParcel> typedArrayList = reply.createTypedArrayList(EventPropertyParcel.CREATOR);
        reply.recycle();
        return typedArrayList;
    }
    
    @Override
    public final List listMessages(final String s, final String s2, final ConditionalFilter conditionalFilter) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainData();
        data.writeString(s);
        data.writeString(s2);
        ParcelUtils.writeParcelable(data, conditionalFilter);
        // Follows the same layout as listTopics but writes both strings as given and adds the
        // filter, under code 16.
        final Parcel reply = this.callForResult(16, data);
        final ArrayList<EventPropertyParcel> typedArrayList = reply.createTypedArrayList(EventPropertyParcel.CREATOR);
        reply.recycle();
        return typedArrayList;
    }
    
    @Override
    public final void updateRecord(final ConditionalPropertyParcel conditionalPropertyParcel, final ConditionalFilter conditionalFilter) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Parcel data = this.obtainData();
        // The record is written before the filter, the same order the other two-parcelable calls
        // use, and is sent under code 2 with no reply.
        ParcelUtils.writeParcelable(data, conditionalPropertyParcel);
        ParcelUtils.writeParcelable(data, conditionalFilter);
        this.call(2, data);
    }
}
