/*
 * Writes a ServiceRequest into a Parcel as a length-framed object of numbered fields and reads it
 * back. writeToParcel emits ids 1 to 8 and 10 to 15 between beginHeader and writeEnd.
 * createFromParcel walks the fields up to the recorded end, stores each by id in a local, and
 * builds the ServiceRequest from those locals. Both sides must agree on each field's id and type,
 * but the order in which fields arrive does not matter to the reader.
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

public final class SignInOptionsCreator implements Parcelable.Creator {
    @O20OptimizationData public transient long unusedLong;
    @O20OptimizationData public transient int unusedInt;
    @O20OptimizationData public transient float unusedFloat;

    public static void writeToParcel(ServiceRequest signInOptions, Parcel parcel, int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The value from beginHeader is handed to writeEnd after the last field to close the
        // object; the reader relies on that framing to know where the object ends.
        int length = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, signInOptions.versionCode);
        ParcelWriter.writeInt(parcel, 2, signInOptions.minVersion);
        ParcelWriter.writeInt(parcel, 3, signInOptions.maxVersion);
        ParcelWriter.writeString(parcel, 4, signInOptions.packageName, false);
        ParcelWriter.writeStrongBinder(parcel, 5, signInOptions.serviceBinder, false);
        ParcelWriter.writeParcelableArray(parcel, 6, signInOptions.scopes, i, false);
        ParcelWriter.writeBundle(parcel, 7, signInOptions.extras, false);
        ParcelWriter.writeParcelable(parcel, 8, signInOptions.account, i, false);
        ParcelWriter.writeParcelableArray(parcel, 10, signInOptions.requiredFeatures, i, false);
        ParcelWriter.writeParcelableArray(parcel, 11, signInOptions.optionalFeatures, i, false);
        ParcelWriter.writeBoolean(parcel, 12, signInOptions.authenticated);
        ParcelWriter.writeInt(parcel, 13, signInOptions.connectionFlags);
        ParcelWriter.writeBoolean(parcel, 14, signInOptions.connected);
        // Field 15 comes from getCallingPackage() rather than from a plain field.
        ParcelWriter.writeString(parcel, 15, signInOptions.getCallingPackage(), false);
        ParcelWriter.writeEnd(parcel, length);
    }

    @O20OptimizationData
    public float unusedCompute(long j, long j2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public float unusedCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public void unusedSetter(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the position where this object ends, and the loop stops there.
        int end = ParcelReader.validateObjectHeader(parcel);
        // Each local starts at the value the request gets when its field is absent: empty scope
        // and feature arrays, a new empty Bundle, null for strings, binder and account, and 0 or
        // false otherwise.
        Scope[] scopeArr = ServiceRequest.EMPTY_SCOPES;
        Bundle bundle = new Bundle();
        Feature[] featureArr = ServiceRequest.EMPTY_FEATURES;
        Feature[] featureArr2 = featureArr;
        String str = null;
        IBinder binder = null;
        Account account = null;
        String str3 = null;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        boolean z = false;
        int i4 = 0;
        boolean z2 = false;
        while (parcel.dataPosition() < end) {
            // Each header carries the field id, extracted by getFieldId, and is passed to the
            // typed reader that consumes that field.
            int q = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(q)) {
                case 1:
                    i = ParcelReader.readInt(parcel, q);
                    break;
                case 2:
                    i2 = ParcelReader.readInt(parcel, q);
                    break;
                case 3:
                    i3 = ParcelReader.readInt(parcel, q);
                    break;
                case 4:
                    str = ParcelReader.createString(parcel, q);
                    break;
                case 5:
                    binder = ParcelReader.readIBinder(parcel, q);
                    break;
                case 6:
                    scopeArr = ParcelReader.createTypedArray(parcel, q, Scope.CREATOR);
                    break;
                case 7:
                    bundle = ParcelReader.createBundle(parcel, q);
                    break;
                case 8:
                    account = ParcelReader.createParcelable(parcel, q, Account.CREATOR);
                    break;
                // Ids 10 and 11 both hold Feature arrays and fill the constructor's first and
                // second feature arguments, in that order.
                case 10:
                    featureArr = ParcelReader.createTypedArray(parcel, q, Feature.CREATOR);
                    break;
                case 11:
                    featureArr2 = ParcelReader.createTypedArray(parcel, q, Feature.CREATOR);
                    break;
                case 12:
                    z = ParcelReader.readBoolean(parcel, q);
                    break;
                case 13:
                    i4 = ParcelReader.readInt(parcel, q);
                    break;
                case 14:
                    z2 = ParcelReader.readBoolean(parcel, q);
                    break;
                case 15:
                    str3 = ParcelReader.createString(parcel, q);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel with extra fields still decodes.
                    ParcelReader.skipUnknownField(parcel, q);
                    break;
            }
        }
        // Confirms after the loop that the read position matches end.
        ParcelReader.ensureAtEnd(parcel, end);
        // Argument order must match the ServiceRequest constructor; swapping two ints or two
        // booleans here would compile but mix up the fields.
        return new ServiceRequest(i, i2, i3, str, binder, scopeArr, bundle, account, featureArr, featureArr2, z, i4, z2, str3);
    }

    @Override
    public final Object[] newArray(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new ServiceRequest[i];
    }
}
