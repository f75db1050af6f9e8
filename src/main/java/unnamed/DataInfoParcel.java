/*
 * Wraps one DataInfo value as a Parcelable, and Gson maps that value to the JSON key "data_info".
 * writeToParcel writes it as a nested parcelable. CREATOR rebuilds the wrapper through the Parcel
 * constructor, which reads it back with DataInfo's class loader. A parcel stores no field names,
 * so the read side must match the write side in order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 数据
 */
public final class DataInfoParcel implements Parcelable {

    /**
     * Android finds the static field named CREATOR to unparcel this type. createFromParcel
     * delegates to parse, and newArray delegates to allocateArray.
     */
    public static final Parcelable.Creator<DataInfoParcel> CREATOR = new Parcelable.Creator<DataInfoParcel>() {
        @O20OptimizationData
        public transient char ecology;
        @O20OptimizationData
        public transient long temperature;

        @O20OptimizationData
        public float transfer(char m) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            float s1 = 1;
            return s1;
        }

        @O20OptimizationData
        public float baseSeed(long base, long shift) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            float s1 = 1;
            return s1;
        }

        public DataInfoParcel parse(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new DataInfoParcel(parcel);
        }

        @Override
        public DataInfoParcel createFromParcel(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return parse(parcel);
        }

        public DataInfoParcel[] allocateArray(int size) {
            // The array's slots start as null. Only its size is set here.
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new DataInfoParcel[size];
        }

        @Override
        public DataInfoParcel[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return allocateArray(size);
        }
    };

    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient int latencyRc;
    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public int genericConstrain() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int r1 = 1;
        return r1;
    }

    @O20OptimizationData
    public int override2(int size, int iteration) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int p6 = 1;
        return p6;
    }

    @O20OptimizationData
    public int idCode(long id) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int j0 = 1;
        return j0;
    }

    @SerializedName("data_info")
    public DataInfo dataInfo;

    /**
     * Leaves dataInfo null until it is assigned.
     */
    public DataInfoParcel() {
    }

    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null dataInfo is written as a null marker, and readParcelable turns that marker back
        // into null.
        dest.writeParcelable(dataInfo, flags);
    }

    public DataInfoParcel(Parcel in) {
        // DataInfo's own class loader is passed so the nested class can be resolved when the
        // parcel is read.
        dataInfo = in.readParcelable(DataInfo.class.getClassLoader());
    }

}
