/*
 * Message-session record that arrives from JSON through Gson field names and travels between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * field order, and CREATOR routes createFromParcel and newArray through helper methods to that
 * constructor and to array allocation. equals and hashCode define identity by message type, or by
 * user id for type 0, so hash-based collections treat items as duplicates under that rule.
 * getDistance turns the raw distance into a value truncated to two decimals.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SessionItem implements Parcelable {
    /**
     * Android uses this creator to rebuild items: createFromParcel forwards to createItem, which
     * calls the Parcel constructor, and newArray forwards to createArray, which returns an array
     * of nulls of the requested size.
     */
    public static final Creator<SessionItem> CREATOR = new Creator() {
        @O20OptimizationData
        public transient char optimizationMarker;
        @O20OptimizationData
        public transient long optimizationTime;

        @O20OptimizationData
        public void reset() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long computeDelay(long input) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        public SessionItem createItem(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new SessionItem(parcel);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return createItem(parcel);
        }

        public SessionItem[] createArray(int i) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new SessionItem[i];
        }

        @Override
        public Object[] newArray(int i) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return createArray(i);
        }
    };

    @O20OptimizationData
    public transient float optimizationFactor;
    @O20OptimizationData
    public transient char optimizationMarker;
    @O20OptimizationData
    public transient long optimizationTime;

    @SerializedName("mId")
    public int messageId;

    @SerializedName("mType")
    public int messageType;

    @SerializedName("uid")
    public int userId;


    @SerializedName("mBody")
    public String body;

    @SerializedName("mHi")
    public int hi;

    /**
     * No-argument constructor that Gson can use, so field initializers such as zone = "" take
     * effect when the JSON omits a key.
     */
    public SessionItem() {}

    @O20OptimizationData
    public int getCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long encodeMarker(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }


    @SerializedName("mMoveMsg")
    public int moveMsg;

    @SerializedName("mTime")
    public long messageTime;

    @SerializedName("mUpdateTime")
    public long updateTime;

    @SerializedName("mUnReadNum")
    public int unreadNum;


    @SerializedName("isBlack")
    public boolean isBlack;

    @SerializedName("hasCp")
    public boolean hasCp;

    @SerializedName("nick")
    public String nick;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("sex")
    private String sex;
    @SerializedName("distance")
    public double distance;


    @SerializedName("notice_type")
    private int noticeType;
    @SerializedName("cpLevelName")
    public String cpLevelName;
    @SerializedName("courting")
    public int courting;
    @SerializedName("ringId")
    public int ringId;
    @SerializedName("isVip")
    public boolean isVip;
    @SerializedName("noble_level")
    public int nobleLevel;
    /**
     * Starts as an empty string for objects built by the no-argument constructor; the Parcel
     * constructor overwrites it with whatever was written.
     */
    @SerializedName("zone")
    public String zone = "";
    /**
     * Written with writeIntArray and read back with createIntArray, so the array length travels
     * with the data.
     */
    @SerializedName("online")
    public int[] online;

    @SerializedName("in_room")
    public int inRoom;

    /**
     * Truncates the distance to at most two fractional digits by slicing its text, not by
     * rounding: 3.14159 becomes "3.14" and then 3.14, while 2.5 has only one fractional digit and
     * is kept whole. A distance whose text is "0.0" returns 0.01 instead of zero.
     */
    public double getDistance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String distanceText = "" + distance;
        // Double.toString uses scientific notation for very small or very large magnitudes, such
        // as 1.0E-4; toPlainString turns that into "0.00010", which the truncation below cuts to
        // "0.00".
        if (distanceText.contains("E")) {
            distanceText = BigDecimal.valueOf(distance).toPlainString();
        }
        if (!TextUtils.isEmpty(distanceText) && !"null".equals(distanceText) && !"0.0".equals(distanceText)) {
            StringBuilder builder = new StringBuilder();
            // Splitting on a literal dot puts the fractional part at index 1, which is cut to its
            // first two characters when it is longer than two.
            if (distanceText.split("\\.").length > 1 && distanceText.split("\\.")[1].length() > 2) {
                builder.append(distanceText.split("\\.")[0]);
                builder.append(".");
                builder.append(distanceText.split("\\.")[1].substring(0, 2));
            } else {
                builder.append(distanceText);
            }
            // The truncated text is converted back to a number by StringFormatter.parseDouble.
            return StringFormatter.parseDouble(builder.toString());
        }
        return 0.01d;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    @SerializedName("ringUrl")
    public String ringUrl;

    @O20OptimizationData
    public void setRange(long start, long end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public boolean isCourting() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only the value 1 counts as courting; 0, 2 or any other value returns false.
        return courting == 1;
    }

    @Override
    public boolean equals(Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this == obj) return true;
        if (obj != null && getClass() == obj.getClass()) {
            SessionItem other = (SessionItem) obj;
            // Two type-0 items are equal when their user ids match; otherwise equality depends on
            // type alone, so two type-5 items are equal whatever their users, and a type-0 item
            // never equals a type-5 one.
            return messageType == 0 && other.messageType == 0 ? userId == other.userId : messageType == other.messageType;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Matches equals: type-0 items hash by userId and all others by messageType, so equal
        // items share a hash.
        return messageType == 0 ? userId : messageType;
    }

    @Override
    public String toString() {
        // Lists only some fields, leaving out updateTime, zone, sex, courting and others; the
        // isBlack flag and the closing brace character are handed to StringBuilderUtils.finishWith
        // to end the text.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        StringBuilder builder = new StringBuilder();
        builder.append("WastorSessionItem{mId=");
        builder.append(messageId);
        builder.append(", mType=");
        builder.append(messageType);
        builder.append(", mUid=");
        builder.append(userId);
        builder.append(", mBody='");
        builder.append(body);
        builder.append('\'');
        builder.append(", mHi=");
        builder.append(hi);
        builder.append(", mMoveMsg=");
        builder.append(moveMsg);
        builder.append(", mTime=");
        builder.append(messageTime);
        builder.append(", mUnReadNum=");
        builder.append(unreadNum);
        builder.append(", mNick='");
        builder.append(nick);
        builder.append('\'');
        builder.append(", mAvatar='");
        builder.append(avatar);
        builder.append('\'');
        builder.append(", mDistance=");
        builder.append(distance);
        builder.append(", isBlack=");
        return StringBuilderUtils.finishWith(builder, isBlack, '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Field order here is the wire format: the Parcel constructor reads the same fields in
        // this order, so adding, removing or reordering a field on one side only misaligns every
        // later read. Booleans are written as one byte each, 1 or 0.
        parcel.writeInt(nobleLevel);
        parcel.writeInt(messageId);
        parcel.writeInt(messageType);
        parcel.writeInt(userId);
        parcel.writeString(body);
        parcel.writeInt(hi);
        parcel.writeInt(moveMsg);
        parcel.writeLong(messageTime);
        parcel.writeLong(updateTime);
        parcel.writeInt(unreadNum);
        parcel.writeString(zone);
        parcel.writeInt(courting);
        parcel.writeInt(ringId);
        parcel.writeString(ringUrl);
        parcel.writeIntArray(online);
        parcel.writeInt(inRoom);
        parcel.writeString(sex);
        parcel.writeString(nick);
        parcel.writeString(avatar);
        parcel.writeDouble(distance);
        parcel.writeByte(isBlack ? (byte) 1 : 0);
        parcel.writeByte(hasCp ? (byte) 1 : 0);
        parcel.writeString(cpLevelName);
        parcel.writeByte(isVip ? (byte) 1 : 0);
        parcel.writeInt(noticeType);
    }

    /**
     * Mirror of writeToParcel, in which any byte other than 0 reads back as true.
     */
    public SessionItem(Parcel parcel) {
        nobleLevel = parcel.readInt();
        messageId = parcel.readInt();
        messageType = parcel.readInt();
        userId = parcel.readInt();
        body = parcel.readString();
        hi = parcel.readInt();
        moveMsg = parcel.readInt();
        messageTime = parcel.readLong();
        updateTime = parcel.readLong();
        unreadNum = parcel.readInt();
        zone = parcel.readString();
        courting = parcel.readInt();
        ringId = parcel.readInt();
        ringUrl = parcel.readString();
        online = parcel.createIntArray();
        inRoom = parcel.readInt();
        sex = parcel.readString();
        nick = parcel.readString();
        avatar = parcel.readString();
        distance = parcel.readDouble();
        // vip starts as true and is cleared only when its stored byte is 0, which gives the same
        // result as the != 0 test used for isBlack and hasCp.
        boolean vip = true;
        isBlack = parcel.readByte() != (byte) 0;
        hasCp = parcel.readByte() != (byte) 0;
        cpLevelName = parcel.readString();
        // This byte is read after cpLevelName to match the write order, even though vip is
        // declared earlier.
        if (parcel.readByte() == (byte) 0) {
            vip = false;
        }
        isVip = vip;
        noticeType = parcel.readInt();
    }
}
