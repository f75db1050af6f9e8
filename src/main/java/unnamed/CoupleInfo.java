/*
 * Holds a record linking two users (ownerInfo and cpInfo) in the form Gson reads from and writes
 * to JSON, and lets Android pass it between components as a Parcel. The nested CpLevelInfo and
 * UserBrief objects, and the Ring object, are parcelled inside it, so writing one CoupleInfo
 * writes them too. Each type's Parcel constructor must read back exactly what its writeToParcel
 * wrote, in the same order. Each CREATOR rebuilds objects through that constructor. Most methods
 * first shift the static MillerParty.millerSign right by three and left by one (64 becomes 16).
 * The Parcel constructors do not, and no value here depends on it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CoupleInfo implements Parcelable {

    /**
     * This field and the next two are transient, so Gson skips them by default and the parcel
     * methods never write them. Nothing in this class reads them.
     */
    @O20OptimizationData
    public transient long cachedStamp;

    @O20OptimizationData
    public transient int cachedIndex;

    @O20OptimizationData
    public transient float cachedRatio;

    @SerializedName("cp_id")
    public int cpId;

    @SerializedName("uid")
    public int uid;

    @SerializedName("cp_uid")
    public int cpUid;

    @SerializedName("cp_time")
    public long cpTime;

    @SerializedName("sweet_value")
    public long sweetValue;

    @SerializedName("end_cp_cost")
    public long endCpCost;

    @SerializedName("cp_days")
    public int cpDays;

    /**
     * Unlike the snake_case keys around it, this key is camelCase. It must stay exactly as written
     * for Gson to fill the field.
     */
    @SerializedName("isRankHidden")
    public boolean isRankHidden;

    @SerializedName("clock_in_status")
    public int clockInStatus;

    /**
     * Parcelled with writeParcelable, so Ring must itself be Parcelable. A null value is written
     * as null and read back as null.
     */
    @SerializedName("ring_info")
    public Ring ringInfo;

    /**
     * ownerInfo and cpInfo share the UserBrief type and are parcelled one after the other.
     * Swapping their reads would silently swap the two users.
     */
    @SerializedName("ownerInfo")
    public UserBrief ownerInfo;

    @SerializedName("cpInfo")
    public UserBrief cpInfo;

    @SerializedName("cp_month_rank")
    public int cpMonthRank;

    /**
     * writeString and readString carry null through a Parcel, so these background strings may be
     * absent.
     */
    @SerializedName("cp_house_bg")
    public String cpHouseBg;

    @SerializedName("cp_homepage_bg")
    public String cpHomepageBg;

    @SerializedName("cp_btime")
    public long cpBtime;

    /**
     * Written and read last in the parcel. Any new field must go into both parcel methods at the
     * same position.
     */
    @SerializedName("cp_lv_info")
    public CpLevelInfo cpLvInfo;

    /**
     * Leaves every field at its default (0, false or null), ready for Gson to fill.
     */
    public CoupleInfo() {

    }

    /**
     * Ignores its argument. Its only effect is the shared millerSign shift, and the same holds for
     * applyRange and refresh below.
     */
    @O20OptimizationData
    public void applyTimestamp(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void applyRange(int start, int end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void refresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Zero means the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dest.writeInt(this.cpId);
        dest.writeInt(this.uid);
        dest.writeInt(this.cpUid);
        dest.writeLong(this.cpTime);
        dest.writeLong(this.sweetValue);
        dest.writeLong(this.endCpCost);
        dest.writeInt(this.cpDays);
        // A Parcel has no boolean slot used here, so true becomes byte 1 and false byte 0.
        dest.writeByte((byte) (this.isRankHidden ? 1 : 0));
        dest.writeInt(this.clockInStatus);
        // writeParcelable records the object's class ahead of its data, which lets the reader
        // rebuild the right type or get null.
        dest.writeParcelable(this.ringInfo, flags);
        dest.writeParcelable(this.ownerInfo, flags);
        dest.writeParcelable(this.cpInfo, flags);
        dest.writeInt(this.cpMonthRank);
        dest.writeString(this.cpHouseBg);
        dest.writeString(this.cpHomepageBg);
        dest.writeLong(this.cpBtime);
        dest.writeParcelable(this.cpLvInfo, flags);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. If a long were read where an int had been
     * written, every later field would be misread, so the two methods must change together.
     */
    public CoupleInfo(Parcel in) {
        this.cpId = in.readInt();
        this.uid = in.readInt();
        this.cpUid = in.readInt();
        this.cpTime = in.readLong();
        this.sweetValue = in.readLong();
        this.endCpCost = in.readLong();
        this.cpDays = in.readInt();
        // Any nonzero byte counts as true, although writeToParcel writes only 0 or 1.
        this.isRankHidden = in.readByte() != 0;
        this.clockInStatus = in.readInt();
        // Passes the class loader of the declared type, so the framework can load the class
        // recorded by writeParcelable.
        this.ringInfo = in.readParcelable(Ring.class.getClassLoader());
        this.ownerInfo = in.readParcelable(UserBrief.class.getClassLoader());
        this.cpInfo = in.readParcelable(UserBrief.class.getClassLoader());
        this.cpMonthRank = in.readInt();
        this.cpHouseBg = in.readString();
        this.cpHomepageBg = in.readString();
        this.cpBtime = in.readLong();
        this.cpLvInfo = in.readParcelable(CpLevelInfo.class.getClassLoader());
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels a CoupleInfo,
     * including when it is nested inside another parcel.
     */
    public static final Parcelable.Creator<CoupleInfo> CREATOR = new Parcelable.Creator<CoupleInfo>() {
        @O20OptimizationData
        public transient int cachedIndex;
        @O20OptimizationData
        public transient float cachedRatio;

        // Returns 1.0 whatever its arguments are, and stamp below always returns 1.
        @O20OptimizationData
        public float ratioOf(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public long stamp() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        // Builds a CoupleInfo through the Parcel constructor, which consumes the fields in
        // writeToParcel order.
        public CoupleInfo fromParcel(Parcel source) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new CoupleInfo(source);
        }

        @Override
        public CoupleInfo createFromParcel(Parcel source) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return fromParcel(source);
        }

        // Returns an array of size nulls for the framework to fill. A negative size throws
        // NegativeArraySizeException.
        public CoupleInfo[] createArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new CoupleInfo[size];
        }

        @Override
        public CoupleInfo[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return createArray(size);
        }
    };

    /**
     * Level data for the record. Its fields are private and only level has a getter, so score,
     * name and nextScore are filled and carried only by Gson and the parcel methods.
     */
    public static final class CpLevelInfo implements Parcelable {

        @O20OptimizationData
        public transient char cachedMarker;

        @O20OptimizationData
        public transient long cachedStamp;

        /**
         * Gson fills this from JSON key "lv", so {"lv": 3} makes getLevel return 3.
         */
        @SerializedName("lv")
        private int level;

        @SerializedName("score")
        private long score;

        @SerializedName("name")
        private String name;

        @SerializedName("next_score")
        private long nextScore;

        public CpLevelInfo() {

        }

        @O20OptimizationData
        public void refresh() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        /**
         * Returns 1.0 for any value.
         */
        @O20OptimizationData
        public float ratioFor(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        public int getLevel() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.level;
        }

        @Override
        public int describeContents() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            dest.writeInt(this.level);
            dest.writeLong(this.score);
            dest.writeString(this.name);
            dest.writeLong(this.nextScore);
        }

        /**
         * The read order must mirror writeToParcel. A long read in place of the int level would
         * misalign every later field.
         */
        public CpLevelInfo(Parcel in) {
            this.level = in.readInt();
            this.score = in.readLong();
            this.name = in.readString();
            this.nextScore = in.readLong();
        }

        /**
         * Used when CoupleInfo reads cpLvInfo through readParcelable.
         */
        public static final Parcelable.Creator<CpLevelInfo> CREATOR = new Parcelable.Creator<CpLevelInfo>() {
            @O20OptimizationData
            public transient long cachedStamp;
            @O20OptimizationData
            public transient int cachedIndex;
            @O20OptimizationData
            public transient float cachedRatio;

            @O20OptimizationData
            public void applyRange(long start, long end) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void refresh() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float scale(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public CpLevelInfo createFromParcel(Parcel source) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return fromParcel(source);
            }

            public CpLevelInfo fromParcel(Parcel source) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new CpLevelInfo(source);
            }

            public CpLevelInfo[] createArray(int size) {
                // Returns an array of nulls of the requested length.
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new CpLevelInfo[size];
            }

            @Override
            public CpLevelInfo[] newArray(int size) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return createArray(size);
            }
        };
    }

    /**
     * Minimal user data (id, nick, avatar) used for both ownerInfo and cpInfo.
     */
    public static final class UserBrief implements Parcelable {

        @O20OptimizationData
        public transient int cachedIndex;

        @O20OptimizationData
        public transient float cachedRatio;

        /**
         * JSON key "uid" fills userId here. This is a separate object from the outer uid field
         * that has the same key.
         */
        @SerializedName("uid")
        public int userId;

        @SerializedName("nick")
        public String nick;

        @SerializedName("avatar")
        public String avatar;

        public UserBrief() {

        }

        /**
         * Returns 1 whatever the range is.
         */
        @O20OptimizationData
        public int rangeCount(int start, int end) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public void refresh() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @Override
        public int describeContents() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            dest.writeInt(this.userId);
            dest.writeString(this.nick);
            dest.writeString(this.avatar);
        }

        public UserBrief(Parcel in) {
            this.userId = in.readInt();
            this.nick = in.readString();
            this.avatar = in.readString();
        }

        /**
         * Used when CoupleInfo reads ownerInfo and cpInfo.
         */
        public static final Parcelable.Creator<UserBrief> CREATOR = new Parcelable.Creator<UserBrief>() {
            @O20OptimizationData
            public transient long cachedStamp;
            @O20OptimizationData
            public transient int cachedIndex;
            @O20OptimizationData
            public transient float cachedRatio;

            @O20OptimizationData
            public void applyRange(long start, long end) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int count() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float scale(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public UserBrief createFromParcel(Parcel source) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return fromParcel(source);
            }

            public UserBrief fromParcel(Parcel source) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new UserBrief(source);
            }

            public UserBrief[] createArray(int size) {
                // Returns an array of nulls of the requested length.
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new UserBrief[size];
            }

            @Override
            public UserBrief[] newArray(int size) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return createArray(size);
            }
        };
    }
}
