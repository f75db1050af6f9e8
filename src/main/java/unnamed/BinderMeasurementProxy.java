/*
 * Client-side stub that turns each MeasurementService call into a Binder transaction on the
 * wrapped IBinder. Every interface method takes the same path: it updates the shared static
 * MillerParty.millerSign, obtains a Parcel from the BinderProxy base, writes its arguments in
 * declaration order and passes the parcel to transact with a fixed code per method. Strings and
 * longs are written directly, and booleans go as int 1 or 0. Bundles and EventParcel go through
 * ParcelUtils.writeParcelable, and callback or wrapper objects go through ParcelUtils.writeBinder.
 * Getter-style methods return void and send a ResultCallback4 binder along with the request
 * instead.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BinderMeasurementProxy extends BinderProxy implements MeasurementService {
    @O20OptimizationData
    public transient int level;
    @O20OptimizationData
    public transient float weight;

    /**
     * Binds the proxy to the remote object and hands the interface descriptor string to
     * BinderProxy unchanged alongside the binder.
     */
    public BinderMeasurementProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
    }

    /**
     * Sends the string, then the long, under code 23. endAdUnitExposure sends the same layout
     * under code 24, so only the code tells the two apart.
     */
    @Override
    public final void beginAdUnitExposure(String str, long j) throws RemoteException {
        // Shifts right by 3 and then left by 1, so 40 becomes 5 and then 10. Every method here
        // repeats this step. Repeated calls drive a positive value down to 0 (10, 2, 0) and a
        // negative one to -2.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A fresh parcel is taken for each call. The write order that follows is the wire layout,
        // so the service must read the same order for this code.
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        obtainParcel.writeLong(j);
        transact(23, obtainParcel);
    }

    /**
     * Sends two strings, then the Bundle through ParcelUtils, under code 9.
     */
    @Override
    public final void clearConditionalUserProperty(String str, String str2, Bundle bundle) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        ParcelUtils.writeParcelable(obtainParcel, bundle);
        transact(9, obtainParcel);
    }

    @Override
    public final void endAdUnitExposure(String str, long j) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        obtainParcel.writeLong(j);
        transact(24, obtainParcel);
    }

    /**
     * Sends only the callback binder, under code 22. The same one-binder layout serves codes 19,
     * 17, 16 and 21 below, and only the code distinguishes them.
     */
    @Override
    public final void generateEventId(ResultCallback4 ResultCallback4) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeBinder(obtainParcel, ResultCallback4);
        transact(22, obtainParcel);
    }

    /**
     * Uses the single-callback layout under code 19.
     */
    @Override
    public final void getCachedAppInstanceId(ResultCallback4 ResultCallback4) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeBinder(obtainParcel, ResultCallback4);
        transact(19, obtainParcel);
    }

    /**
     * Sends two strings, then the callback binder last, under code 10.
     */
    @Override
    public final void getConditionalUserProperties(String str, String str2, ResultCallback4 ResultCallback4) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        ParcelUtils.writeBinder(obtainParcel, ResultCallback4);
        transact(10, obtainParcel);
    }

    /**
     * Uses the single-callback layout under code 17.
     */
    @Override
    public final void getCurrentScreenClass(ResultCallback4 ResultCallback4) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeBinder(obtainParcel, ResultCallback4);
        transact(17, obtainParcel);
    }

    /**
     * Uses the single-callback layout under code 16.
     */
    @Override
    public final void getCurrentScreenName(ResultCallback4 ResultCallback4) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeBinder(obtainParcel, ResultCallback4);
        transact(16, obtainParcel);
    }

    /**
     * Uses the single-callback layout under code 21.
     */
    @Override
    public final void getGmpAppId(ResultCallback4 ResultCallback4) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeBinder(obtainParcel, ResultCallback4);
        transact(21, obtainParcel);
    }

    /**
     * Sends one string, then the callback, under code 6.
     */
    @Override
    public final void getMaxUserProperties(String str, ResultCallback4 ResultCallback4) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        ParcelUtils.writeBinder(obtainParcel, ResultCallback4);
        transact(6, obtainParcel);
    }

    /**
     * Sends two strings, the flag as an int and then the callback, under code 5.
     */
    @Override
    public final void getUserProperties(String str, String str2, boolean z, ResultCallback4 ResultCallback4) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        ClassLoader classLoader = ParcelUtils.classLoader;
        // The flag goes as an int, 1 for true and 0 for false, so the reader must take an int at
        // this position.
        obtainParcel.writeInt(z ? 1 : 0);
        ParcelUtils.writeBinder(obtainParcel, ResultCallback4);
        transact(5, obtainParcel);
    }

    /**
     * Sends the wrapper binder, then EventParcel as a parcelable, then the long, under code 1.
     */
    @Override
    public final void initialize(ObjectWrapper ObjectWrapper, EventParcel EventParcel, long j) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeBinder(obtainParcel, ObjectWrapper);
        ParcelUtils.writeParcelable(obtainParcel, EventParcel);
        obtainParcel.writeLong(j);
        transact(1, obtainParcel);
    }

    /**
     * Sends two strings, the Bundle, two flags as ints and then the long, under code 2. Both flags
     * are plain ints on the wire, so passing z and z2 in swapped order would go unnoticed.
     */
    @Override
    public final void logEvent(String str, String str2, Bundle bundle, boolean z, boolean z2, long j) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        ParcelUtils.writeParcelable(obtainParcel, bundle);
        obtainParcel.writeInt(z ? 1 : 0);
        obtainParcel.writeInt(z2 ? 1 : 0);
        obtainParcel.writeLong(j);
        transact(2, obtainParcel);
    }

    /**
     * Sends the int first, then the string, then three wrapper binders in argument order, under
     * code 33.
     */
    @Override
    public final void logHealthData(int i, String str, ObjectWrapper ObjectWrapper, ObjectWrapper ObjectWrapper2, ObjectWrapper ObjectWrapper3) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(i);
        obtainParcel.writeString(str);
        ParcelUtils.writeBinder(obtainParcel, ObjectWrapper);
        ParcelUtils.writeBinder(obtainParcel, ObjectWrapper2);
        ParcelUtils.writeBinder(obtainParcel, ObjectWrapper3);
        transact(33, obtainParcel);
    }

    /**
     * Sends the wrapper, the Bundle and the long under code 27. The other activity callbacks here
     * carry no Bundle.
     */
    @Override
    public final void onActivityCreated(ObjectWrapper ObjectWrapper, Bundle bundle, long j) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeBinder(obtainParcel, ObjectWrapper);
        ParcelUtils.writeParcelable(obtainParcel, bundle);
        obtainParcel.writeLong(j);
        transact(27, obtainParcel);
    }

    /**
     * Sends the wrapper, then the long, under code 28. Paused (29), resumed (30), started (25) and
     * stopped (26) share this layout.
     */
    @Override
    public final void onActivityDestroyed(ObjectWrapper ObjectWrapper, long j) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeBinder(obtainParcel, ObjectWrapper);
        obtainParcel.writeLong(j);
        transact(28, obtainParcel);
    }

    @Override
    public final void onActivityPaused(ObjectWrapper ObjectWrapper, long j) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeBinder(obtainParcel, ObjectWrapper);
        obtainParcel.writeLong(j);
        transact(29, obtainParcel);
    }

    @Override
    public final void onActivityResumed(ObjectWrapper ObjectWrapper, long j) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeBinder(obtainParcel, ObjectWrapper);
        obtainParcel.writeLong(j);
        transact(30, obtainParcel);
    }

    /**
     * Sends the wrapper, then the callback binder, then the long, under code 31.
     */
    @Override
    public final void onActivitySaveInstanceState(ObjectWrapper ObjectWrapper, ResultCallback4 ResultCallback4, long j) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeBinder(obtainParcel, ObjectWrapper);
        ParcelUtils.writeBinder(obtainParcel, ResultCallback4);
        obtainParcel.writeLong(j);
        transact(31, obtainParcel);
    }

    @Override
    public final void onActivityStarted(ObjectWrapper ObjectWrapper, long j) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeBinder(obtainParcel, ObjectWrapper);
        obtainParcel.writeLong(j);
        transact(25, obtainParcel);
    }

    @Override
    public final void onActivityStopped(ObjectWrapper ObjectWrapper, long j) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeBinder(obtainParcel, ObjectWrapper);
        obtainParcel.writeLong(j);
        transact(26, obtainParcel);
    }

    /**
     * Sends the listener binder alone under code 35.
     */
    @Override
    public final void registerOnMeasurementEventListener(IEventLogger IEventLogger) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeBinder(obtainParcel, IEventLogger);
        transact(35, obtainParcel);
    }

    /**
     * Sends the Bundle, then the long, under code 8. clearConditionalUserProperty instead leads
     * with two strings.
     */
    @Override
    public final void setConditionalUserProperty(Bundle bundle, long j) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeParcelable(obtainParcel, bundle);
        obtainParcel.writeLong(j);
        transact(8, obtainParcel);
    }

    /**
     * Sends the wrapper binder, two strings and then the long, under code 15.
     */
    @Override
    public final void setCurrentScreen(ObjectWrapper ObjectWrapper, String str, String str2, long j) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeBinder(obtainParcel, ObjectWrapper);
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        obtainParcel.writeLong(j);
        transact(15, obtainParcel);
    }

    /**
     * Sends the single flag as an int under code 39.
     */
    @Override
    public final void setDataCollectionEnabled(boolean z) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        ClassLoader classLoader = ParcelUtils.classLoader;
        obtainParcel.writeInt(z ? 1 : 0);
        transact(39, obtainParcel);
    }

    /**
     * Sends two strings, the wrapper binder, the flag as an int and then the long, under code 4.
     */
    @Override
    public final void setUserProperty(String str, String str2, ObjectWrapper ObjectWrapper, boolean z, long j) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        ParcelUtils.writeBinder(obtainParcel, ObjectWrapper);
        obtainParcel.writeInt(z ? 1 : 0);
        obtainParcel.writeLong(j);
        transact(4, obtainParcel);
    }

    /**
     * Returns 1 for any i.
     */
    @O20OptimizationData
    public long toLong(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Has no effect beyond the shared static update.
     */
    @O20OptimizationData
    public void adjust(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
