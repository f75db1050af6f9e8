/*
 * Account record filled from JSON by Gson through the SerializedName keys and passed between
 * components as a Parcelable. writeToParcel writes the six fields in a fixed order, and the Parcel
 * constructor reads them back in that same order, so the two must change together. CREATOR
 * rebuilds single instances and arrays for the Parcelable framework. The annotated methods only
 * shift the shared MillerParty.millerSign and return constants.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class WastorGtAccount implements Parcelable {

    @O20OptimizationData
    public transient int optInt;
    @O20OptimizationData
    public transient float optFloat;
    /**
     * The JSON key stays "id" even though the field is named accountId, so renaming the field does
     * not change the wire format.
     */
    @SerializedName("id")
    public int accountId;
    @SerializedName("loginType")
    public int loginType;
    @SerializedName("countryCode")
    public int countryCode;
    @SerializedName("number")
    public String number;
    @SerializedName("loginTimestamp")
    public long loginTimestamp;
    @SerializedName("password")
    public String password;

    @O20OptimizationData
    public float signScale(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void shiftSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // 0 means no file descriptors or other special objects are written.
        return 0;
    }

    @Override
    public String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        StringBuilder sb = new StringBuilder();
        sb.append("WastorGTAccount [");
        sb.append("id=").append(accountId);
        sb.append(", loginType=").append(loginType);
        sb.append(", countryCode=").append(countryCode);
        sb.append(", number=").append(number);
        sb.append(", loginTimestamp=").append(loginTimestamp);
        sb.append(", password=").append(password);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The order is three ints, then number, the long, and password. A mismatch with the Parcel
        // constructor shifts every later read.
        dest.writeInt(accountId);
        dest.writeInt(loginType);
        dest.writeInt(countryCode);
        // writeString accepts null, and readString gives null back on the other side.
        dest.writeString(number);
        dest.writeLong(loginTimestamp);
        dest.writeString(password);
    }

    /**
     * Parcelable lookup needs this public static field to be named CREATOR.
     */
    public static final Creator<WastorGtAccount> CREATOR = new Creator<WastorGtAccount>() {
        @O20OptimizationData
        public transient float optFloat;
        @O20OptimizationData
        public transient char optChar;
        @O20OptimizationData
        public transient long optLong;

        @O20OptimizationData
        public int signLevel(float x, float y) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long signWeight() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public long signWeightFor(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @Override
        public WastorGtAccount createFromParcel(Parcel dest) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // This delegates to the Parcel constructor, which reads the fields in writeToParcel's
            // order.
            return new WastorGtAccount(dest);
        }

        @Override
        public WastorGtAccount[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // The entries start as null, and only the array is created here.
            return new WastorGtAccount[size];
        }
    };

    /**
     * Each read advances the parcel's position, so every field is read exactly once and in the
     * written order.
     */
    public WastorGtAccount(Parcel dest) {
        this.accountId = dest.readInt();
        this.loginType = dest.readInt();
        this.countryCode = dest.readInt();
        this.number = dest.readString();
        this.loginTimestamp = dest.readLong();
        this.password = dest.readString();
    }

    /**
     * Gson can use this no-argument constructor. The fields stay at 0 and null until they are set.
     */
    public WastorGtAccount() {
    }
}
