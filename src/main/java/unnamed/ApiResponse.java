/*
 * Holds a server reply's result code and success flag, which Gson fills from the keys rescode and
 * is_ok, and passes them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same order, ok then resCode, or the two ints swap when read back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class ApiResponse implements Parcelable {
    public static final Parcelable.Creator<ApiResponse> CREATOR = new Parcelable.Creator() {
        @O20OptimizationData
        public transient char marker;
        @O20OptimizationData
        public transient long stamp;

        @O20OptimizationData
        public int compareMarkers(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float loadFactor() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        // Builds a new response through the Parcel constructor; createFromParcel delegates here.
        public ApiResponse fromParcel(Parcel in) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new ApiResponse(in);
        }

        @Override
        public Object createFromParcel(Parcel in) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return fromParcel(in);
        }

        // Returns an array of the given size with every slot null; newArray delegates here.
        public ApiResponse[] newResponseArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new ApiResponse[size];
        }

        @Override
        public Object[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return newResponseArray(size);
        }
    };
    /**
     * Integer.MIN_VALUE marks a code that was never set, as in a reply built with the no-argument
     * constructor; matchesCode then succeeds only for that same value.
     */
    @SerializedName("rescode")
    public int resCode = Integer.MIN_VALUE;
    @SerializedName("is_ok")
    public int ok;

    /**
     * The resCode initializer runs first and is then overwritten by the second int read.
     */
    public ApiResponse(Parcel in) {
        this.ok = in.readInt();
        this.resCode = in.readInt();
    }

    /**
     * Only an is_ok value of exactly 1 counts as success; 0, 2 or -1 all give false.
     */
    public boolean isOk() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ok == 1;
    }

    public boolean matchesCode(int code) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return resCode == code;
    }

    /**
     * Returns 0 because nothing written holds file descriptors.
     */
    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dest.writeInt(this.ok);
        dest.writeInt(this.resCode);
    }

    public ApiResponse() {}

    @O20OptimizationData public transient long timestamp; @O20OptimizationData public transient int ratio; @O20OptimizationData public transient float scaleFactor;
    @O20OptimizationData public int compareTimes(long t1, long t2) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1; }
    @O20OptimizationData public long convert(float p) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1L; }
    @O20OptimizationData public float getRatio() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1.0f; }
}
