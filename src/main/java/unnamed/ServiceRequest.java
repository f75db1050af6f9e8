/*
 * Holds the fields of a Google Play services request and normalizes them during construction, so
 * later readers never find null scopes, extras or feature arrays. Writing to a Parcel is delegated
 * to SignInOptionsCreator, which also serves as CREATOR, so the parcel layout is defined there.
 * How the binder argument is read depends on versionCode.
 */
package unnamed;

import com.google.android.gms.common.Feature;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ServiceRequest extends BaseParcelable {
    public static final Parcelable.Creator<ServiceRequest> CREATOR = new SignInOptionsCreator();
    /**
     * Shared zero-length arrays given to every instance built with null scopes or features, so
     * those instances share the same array objects.
     */
    public static final Scope[] EMPTY_SCOPES = new Scope[0];
    public static final Feature[] EMPTY_FEATURES = new Feature[0];
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final int versionCode;
    public final int minVersion;
    public final int maxVersion;
    public String packageName;
    public IBinder serviceBinder;
    public Scope[] scopes;
    public Bundle extras;
    public Account account;
    public Feature[] requiredFeatures;
    public Feature[] optionalFeatures;
    public final boolean authenticated;
    public final int connectionFlags;
    public boolean connected;
    public final String callingPackage;

    public ServiceRequest(int versionCode, int minVersion, int maxVersion, String packageName, IBinder serviceBinder, Scope[] scopes, Bundle extras, Account account, Feature[] requiredFeatures, Feature[] optionalFeatures, boolean authenticated, int connectionFlags, boolean connected, String callingPackage) {
        // Nulls are replaced before anything is assigned: null extras get a fresh empty Bundle for
        // each instance, while null arrays get the shared empty ones.
        scopes = scopes == null ? EMPTY_SCOPES : scopes;
        extras = extras == null ? new Bundle() : extras;
        requiredFeatures = requiredFeatures == null ? EMPTY_FEATURES : requiredFeatures;
        optionalFeatures = optionalFeatures == null ? EMPTY_FEATURES : optionalFeatures;
        this.versionCode = versionCode;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        // A package name equal to the Play services package is replaced by the string literal; any
        // other value, null included, is stored as given.
        if ("com.google.android.gms".equals(packageName)) {
            this.packageName = "com.google.android.gms";
        } else {
            this.packageName = packageName;
        }
        // Before version 2 the binder stands for an account accessor rather than a service.
        if (versionCode < 2) {
            // For versions below 2 a null binder gives a null account; otherwise the account is
            // read from the binder through AccountAccessor2.accountOf. In both cases serviceBinder
            // stays null and the account argument is ignored.
            this.account = serviceBinder != null ? AccountAccessor2.accountOf(AccountAccessor.Stub.b0(serviceBinder)) : null;
        } else {
            // From version 2 on, the binder and the account are both stored exactly as passed.
            this.serviceBinder = serviceBinder;
            this.account = account;
        }
        this.scopes = scopes;
        this.extras = extras;
        this.requiredFeatures = requiredFeatures;
        this.optionalFeatures = optionalFeatures;
        this.authenticated = authenticated;
        this.connectionFlags = connectionFlags;
        this.connected = connected;
        this.callingPackage = callingPackage;
    }

    public final String getCallingPackage() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.callingPackage;
    }

    @O20OptimizationData
    public void shiftSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void shiftSignForChar(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float fixedFloat(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Field order in the parcel is set by SignInOptionsCreator.writeToParcel and has to match
        // what CREATOR reads back.
        SignInOptionsCreator.writeToParcel(this, parcel, flags);
    }
}
