/*
 * Holds one family member record that Gson fills from JSON keys and that can travel between
 * Android components as a Parcelable. writeToParcel writes four ints and then two longs, and the
 * Parcel constructor reads them back in that same order; CREATOR forwards to that constructor. Two
 * static helpers treat roles 1, 2 and 3 as the known ones and turn a role into a localized label.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FamilyMember implements Parcelable {
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    @SerializedName("id")
    public int memberId;

    @SerializedName("uid")
    public int userId;

    @SerializedName("family_id")
    public int familyId;

    /**
     * Role code; only 1, 2 and 3 pass isValidRole and get a non-empty label from roleLabel.
     */
    @SerializedName("role")
    public int role;

    @SerializedName("growth_value")
    public long growthValue;

    @SerializedName("growth_value_update_time")
    public long growthValueUpdateTime;

    /**
     * Field order must match writeToParcel exactly, since a Parcel carries no names; swapping two
     * reads would put, for example, the userId value into memberId.
     */
    public FamilyMember(Parcel parcel) {
        this.memberId = parcel.readInt();
        this.userId = parcel.readInt();
        this.familyId = parcel.readInt();
        this.role = parcel.readInt();
        this.growthValue = parcel.readLong();
        this.growthValueUpdateTime = parcel.readLong();
    }

    @O20OptimizationData
    public float spareFloatValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int spareIntOfLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Returns 0 because the written fields are plain ints and longs, with no file descriptors to
     * flag.
     */
    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        parcel.writeInt(this.memberId);
        parcel.writeInt(this.userId);
        parcel.writeInt(this.familyId);
        parcel.writeInt(this.role);
        parcel.writeLong(this.growthValue);
        parcel.writeLong(this.growthValueUpdateTime);
    }

    /**
     * Static creator that the Android Parcelable machinery looks up; createFromParcel and newArray
     * each forward to a named helper that does the work.
     */
    public static final Parcelable.Creator<FamilyMember> CREATOR = new Parcelable.Creator<FamilyMember>() {
        @O20OptimizationData
        public transient long spareLong;
        @O20OptimizationData
        public transient int spareInt;
        @O20OptimizationData
        public transient float spareFloat;

        @O20OptimizationData
        public float spareFloatOfLong(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float spareFloatOfInts(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public int spareIntValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @Override
        public FamilyMember createFromParcel(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return fromParcel(parcel);
        }

        public FamilyMember fromParcel(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new FamilyMember(parcel);
        }

        // Returns an array of size null slots for the caller to fill.
        public FamilyMember[] newMemberArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new FamilyMember[size];
        }

        @Override
        public FamilyMember[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return newMemberArray(size);
        }
    };

    /**
     * Example: 2 gives true, while 0 or 4 gives false.
     */
    public static boolean isValidRole(int memberRole) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1 == memberRole || 2 == memberRole || 3 == memberRole;
    }

    /**
     * Maps 1 to the head label, 2 to deputy head and 3 to assistant, working out the same resource
     * choice twice: first to test it against 0, then to load the string. Example: role 3 loads the
     * assistant string, while role 7 yields id 0 and returns an empty string without any lookup.
     */
    public static String roleLabel(int memberRole) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (memberRole == 1 ? R.string.wastor_family_role_head : memberRole == 2 ? R.string.wastor_family_role_deputy_head : memberRole == 3 ? R.string.wastor_family_role_assistant : 0) != 0 ? ResourceUtils.getString(memberRole == 1 ? R.string.wastor_family_role_head : memberRole == 2 ? R.string.wastor_family_role_deputy_head : memberRole == 3 ? R.string.wastor_family_role_assistant : 0) : "";
    }
}
