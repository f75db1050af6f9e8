/*
 * Server response with a numeric code and an error string, mapped from JSON keys "code" and
 * "error" and passable between components as a Parcelable. writeToParcel writes error and then
 * code, and the Parcel constructor reads them back in that same order. CREATOR routes unparceling
 * and array creation through small helper methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ImageResponse implements Parcelable {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    @SerializedName("code")
    public int code = 0;
    @SerializedName("error")
    public String error;

    public ImageResponse() {
    }

    /**
     * The read order must match writeToParcel: string first, then int. Swapping either side would
     * misread both fields.
     */
    public ImageResponse(Parcel in) {
        error = in.readString();
        code = in.readInt();
    }

    /**
     * Parcelable needs this static CREATOR. createFromParcel and newArray just delegate to
     * fromParcel and newSizedArray.
     */
    public static final Parcelable.Creator<ImageResponse> CREATOR = new Parcelable.Creator<ImageResponse>() {
        @O20OptimizationData
        public transient float spareFloat;
        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;

        @O20OptimizationData
        public long longFromFloat(float f) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int intFromChars(char c, char c1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public void noOp() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @Override
        public ImageResponse createFromParcel(Parcel in) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return fromParcel(in);
        }

        public ImageResponse fromParcel(Parcel in) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new ImageResponse(in);
        }

        public ImageResponse[] newSizedArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // The new array holds only nulls until the caller fills it.
            return new ImageResponse[size];
        }

        @Override
        public ImageResponse[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return newSizedArray(size);
        }
    };

    @O20OptimizationData
    public int intFromInt(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int intFromFloats(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 0 because the parcel carries only a string and an int and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dest.writeString(error);
        dest.writeInt(code);
    }

}
