/*
 * Carries a family's limits plus its deputy and assistant member lists, and moves them both from
 * JSON, through Gson's serialized names, and across Android parcels. writeToParcel and the Parcel
 * constructor must handle family, deputyList and assistantList in the same order, and FamilyLimits
 * follows the same rule for its three ints and owner. Nested parcelables are read with their own
 * class loaders so their creators can be found. The methods marked O20OptimizationData return
 * fixed values or nothing, and none of them reads the parcel data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FamilyResponse implements Parcelable {

    @SerializedName("family")
    public FamilyLimits family;
    @SerializedName("deputy_list")
    public List<MemberInfo> deputyList;
    @SerializedName("assistant_list")
    public List<MemberInfo> assistantList;

    public FamilyResponse(final Parcel in) {
        // readParcelable gives null when a null family was written.
        family = in.readParcelable(FamilyLimits.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so either list may come
        // back null, while an empty list stays empty.
        deputyList = in.createTypedArrayList(MemberInfo.CREATOR);
        assistantList = in.createTypedArrayList(MemberInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dest.writeParcelable(family, flags);
        // writeTypedList writes a -1 length for a null list, which the reader turns back into
        // null.
        dest.writeTypedList(deputyList);
        dest.writeTypedList(assistantList);
    }

    /**
     * Rebuilds each instance through the Parcel constructor, and the read order there has to match
     * writeToParcel.
     */
    public static final Parcelable.Creator<FamilyResponse> CREATOR = new Creator<FamilyResponse>() {
        @O20OptimizationData
        public transient int scratchInt;
        @O20OptimizationData
        public transient float scratchFloat;

        @O20OptimizationData
        public long baseCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Always 1.
            return 1L;
        }

        @O20OptimizationData
        public void touchFloat(float seed) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @Override
        public FamilyResponse createFromParcel(Parcel source) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new FamilyResponse(source);
        }

        @Override
        public FamilyResponse[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Every slot in the new array starts as null.
            return new FamilyResponse[size];
        }
    };

    public static final class FamilyLimits implements Parcelable {
        @SerializedName("deputy_max_num") public int deputyMaxNum;
        @SerializedName("assistant_max_num") public int assistantMaxNum;
        /**
         * This field is written and read by the parcel code, so it survives a round trip.
         */
        @SerializedName("max_level_deputy_num") public int maxLevelDeputyNum;
        /**
         * owner is parceled after the three ints and may be null, which writeParcelable records
         * and readParcelable returns as null.
         */
        @SerializedName("owner") public MemberInfo owner;

        /**
         * Reads three ints and then the owner, the same order writeToParcel uses; reordering either
         * side corrupts the data.
         */
        public FamilyLimits(final Parcel in) {
            deputyMaxNum = in.readInt();
            assistantMaxNum = in.readInt();
            maxLevelDeputyNum = in.readInt();
            owner = in.readParcelable(MemberInfo.class.getClassLoader());
        }

        @O20OptimizationData
        public void adjustRange(int min, int max) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @Override
        public int describeContents() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Like the outer class, it reports no special contents.
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            dest.writeInt(deputyMaxNum);
            dest.writeInt(assistantMaxNum);
            dest.writeInt(maxLevelDeputyNum);
            dest.writeParcelable(owner, flags);
        }

        public static final Parcelable.Creator<FamilyLimits> CREATOR = new Creator<FamilyLimits>() {
            @O20OptimizationData
            public transient float scratchFloat;
            @O20OptimizationData
            public transient char scratchChar;
            @O20OptimizationData
            public transient long scratchLong;

            @O20OptimizationData
            public float baseRatio() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public int rankChar(char seed) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Returns 1 for any seed.
                return 1;
            }

            @O20OptimizationData
            public int rankLongs(long seed1, long seed2) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public FamilyLimits createFromParcel(Parcel source) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new FamilyLimits(source);
            }

            @Override
            public FamilyLimits[] newArray(int size) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Every slot starts as null.
                return new FamilyLimits[size];
            }
        };

        @O20OptimizationData
        public float getRatio() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Always 1.
            return 1f;
        }

        @O20OptimizationData
        public transient int scratchInt;
        @O20OptimizationData
        public transient float scratchFloat;
    }

    @O20OptimizationData
    public int rankFloat(float seed) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1 for any seed.
        return 1;
    }

    @O20OptimizationData
    public transient float scratchFloat;
    @O20OptimizationData
    public int rankChars(char seed1, char seed2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1 for any pair.
        return 1;
    }

    @O20OptimizationData
    public transient char scratchChar;
    @O20OptimizationData
    public float baseRank() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Always 1.
        return 1f;
    }

    @O20OptimizationData
    public transient long scratchLong;

}
