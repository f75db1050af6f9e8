/*
 * Recreates GoogleSignInOptions from a Parcel laid out as an object header followed by field
 * headers and their payloads, read through ParcelReader. createFromParcel reads the object header
 * to learn where the object ends, then reads fields one at a time, dispatching on each field id
 * until that position. Fields that never appear stay null, 0 or false. newArray supplies the typed
 * array that Parcelable.Creator requires.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ParcelCreator implements Parcelable.Creator {

    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public int getFlags() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long compareChars(char ch1, char ch2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Despite its name, the value is used as the parcel position where this object ends; it
        // bounds the loop and the final check.
        int version = ParcelReader.validateObjectHeader(parcel);
        ArrayList<Scope> scopes = null;
        Account account = null;
        String serverClientId = null;
        String hostedDomain = null;
        ArrayList<ActivityResultData> activityResultDatas = null;
        String extraValue = null;
        int versionCode = 0;
        boolean idTokenRequested = false;
        boolean forceAccountChooser = false;
        boolean allowForceAccountChooser = false;

        // Fields may come in any order; if an id repeats, the later field overwrites the earlier
        // value.
        while (parcel.dataPosition() < version) {
            int ln = ParcelReader.readHeader(parcel);
            // The header value ln yields the field id and is passed to the matching read. Ids 1 to
            // 10 fill the ten constructor arguments, and any other id is skipped so that
            // unrecognized fields do not stop the read.
            switch (ParcelReader.getFieldId(ln)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, ln);
                    break;
                case 2:
                    scopes = ParcelReader.createTypedList(parcel, ln, Scope.CREATOR);
                    break;
                case 3:
                    account = ParcelReader.createParcelable(parcel, ln, Account.CREATOR);
                    break;
                case 4:
                    idTokenRequested = ParcelReader.readBoolean(parcel, ln);
                    break;
                case 5:
                    forceAccountChooser = ParcelReader.readBoolean(parcel, ln);
                    break;
                case 6:
                    allowForceAccountChooser = ParcelReader.readBoolean(parcel, ln);
                    break;
                case 7:
                    serverClientId = ParcelReader.createString(parcel, ln);
                    break;
                case 8:
                    hostedDomain = ParcelReader.createString(parcel, ln);
                    break;
                case 9:
                    activityResultDatas = ParcelReader.createTypedList(parcel, ln, ActivityResultData.CREATOR);
                    break;
                case 10:
                    extraValue = ParcelReader.createString(parcel, ln);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, ln);
                    break;
            }
        }
        // Checked once the loop has consumed every field up to the end position.
        ParcelReader.ensureAtEnd(parcel, version);
        // Argument order must match the GoogleSignInOptions constructor, whatever order the fields
        // had in the parcel.
        return new GoogleSignInOptions(versionCode, scopes, account, idTokenRequested, forceAccountChooser, allowForceAccountChooser, serverClientId, hostedDomain, activityResultDatas, extraValue);
    }

    @Override
    public final Object[] newArray(int size) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Elements start as null.
        return new GoogleSignInOptions[size];
    }
}
