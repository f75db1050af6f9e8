/*
 * Describes one ranking entry (popularity, rank, room, nick and level details), filled from JSON
 * by Gson through the SerializedName keys and sent between components as a Parcelable. The nested
 * LevelInfo is itself Parcelable and travels inside the outer parcel through writeParcelable and
 * readParcelable, while HiddenInfo is a Serializable value with read-only getters. Each
 * writeToParcel has a matching Parcel constructor that must read the same fields in the same
 * order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class RankUserInfo implements Parcelable {

    @SerializedName( "hidden_info" ) public HiddenInfo hiddenInfo;

    /**
     * Has no setters, so its fields are filled only by deserialization; the getters expose
     * nickname, avatar and room name.
     */
    public static final class HiddenInfo implements Serializable {
        @SerializedName( "nick" ) private String nick;

        @SerializedName( "avatar" ) private String avatar;

        @SerializedName( "avatarFrame" ) private String avatarFrame;

        @SerializedName( "rname" ) private String roomName;

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRoomName() {
            return roomName;
        }
    }

    public static final class LevelInfo implements Parcelable {

        @SerializedName( "level" ) public int level;

        @SerializedName( "need" ) public int need;

        @SerializedName( "jindu" ) public float progress;

        @SerializedName( "medal" ) public String medal;

        public static final Creator<LevelInfo> CREATOR = new Creator<LevelInfo>() {
            @Override
            public LevelInfo createFromParcel(Parcel in) {
                return new LevelInfo(in);
            }

            @Override
            public LevelInfo[] newArray(int size) {
                return new LevelInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(level);
            dest.writeInt(need);
            dest.writeFloat(progress);
            dest.writeString(medal);
        }

        public LevelInfo(Parcel in) {
            level = in.readInt();
            need = in.readInt();
            progress = in.readFloat();
            medal = in.readString();
        }

        /**
         * Lets code create an empty LevelInfo without a Parcel, with every field at its Java
         * default.
         */
        public LevelInfo() {
            // no-op
        }
    }

    @SerializedName( "popular" ) public long popularity;

    @SerializedName( "rank" ) public int rank;

    @SerializedName( "pic_url" ) public String picUrl;

    @SerializedName( "rname" ) public String roomName;

    @SerializedName( "nick" ) public String nick;

    @SerializedName( "rid" ) public int rid;

    @SerializedName( "noble_level" ) public int nobleLevel;

    @SerializedName( "medal" ) public List<String> medal;

    @SerializedName( "levelInfo" ) public LevelInfo levelInfo;

    @SerializedName( "nationalFlag" ) public String nationalFlag;

    public static final Creator<RankUserInfo> CREATOR = new Creator<RankUserInfo>() {
        @Override
        public RankUserInfo createFromParcel(Parcel in) {
            return new RankUserInfo(in);
        }

        @Override
        public RankUserInfo[] newArray(int size) {
            return new RankUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * levelInfo is written with writeParcelable, which records its class name before its fields
     * and also accepts null; the constructor must read it back with readParcelable at this same
     * position in the sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(popularity);
        dest.writeInt(rank);
        dest.writeString(picUrl);
        dest.writeString(roomName);
        dest.writeString(nick);
        dest.writeInt(rid);
        dest.writeParcelable(levelInfo, flags);
        dest.writeString(nationalFlag);
    }

    public RankUserInfo(Parcel in) {
        popularity = in.readLong();
        rank = in.readInt();
        picUrl = in.readString();
        roomName = in.readString();
        nick = in.readString();
        rid = in.readInt();
        // LevelInfo's class loader is passed so the nested type can be found when the parcel is
        // unmarshalled in another process.
        levelInfo = in.readParcelable(LevelInfo.class.getClassLoader());
        nationalFlag = in.readString();
    }

    /**
     * Creates an instance without a Parcel; every field keeps its Java default until it is set.
     */
    public RankUserInfo() {
        // no-op
    }
}
