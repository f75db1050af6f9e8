/*
 * Gson-mapped couple ranking response: the caller's own entry plus the ranked list. Each entry
 * pairs two users with a ring and hidden-profile details. Entries and their user and ring parts
 * implement Parcelable so they can travel in Intents or Bundles. Each write method and its
 * matching Parcel constructor must handle the same fields in the same order. HiddenInfo is only
 * Serializable and is not carried in the parcel.
 */
package com.torlarex.wparty.rank.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WastorConjugalLoveRes {

    /**
     * JSON key "myself" holds the caller's own entry, in the same shape as the list items.
     */
    @SerializedName("myself")
    @Keep
    public RankEntry myself;

    @Keep
    @SerializedName("ranklist")
    public List<RankEntry> ranklist;

    /**
     * The Parcel constructor is the only constructor, so instances come from JSON deserialization
     * or from CREATOR.
     */
    public static final class RankEntry implements Parcelable {

        @SerializedName("cp_id")
        public int cpId;

        @SerializedName("rank")
        public int rank;

        @SerializedName("score")
        public int score;

        @SerializedName("uinfo_0")
        public UserInfo userInfoFirst;

        @SerializedName("uinfo_1")
        public UserInfo userInfoSecond;

        @SerializedName("ring_info")
        public RingInfo ringInfo;

        @SerializedName("hidden_info")
        public HiddenInfo hiddenInfo;

        /**
         * Reads the three ints and three nested objects in exactly the order writeToParcel writes
         * them. hiddenInfo is not read, so an entry rebuilt from a Parcel has it null.
         */
        public RankEntry(Parcel in) {
            cpId = in.readInt();
            rank = in.readInt();
            score = in.readInt();
            // Passing UserInfo's class loader lets Parcel load the nested class. A null written by
            // writeParcelable comes back as null.
            userInfoFirst = in.readParcelable(UserInfo.class.getClassLoader());
            userInfoSecond = in.readParcelable(UserInfo.class.getClassLoader());
            ringInfo = in.readParcelable(RingInfo.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            // Returns 0 because no entry carries file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(cpId);
            dest.writeInt(rank);
            dest.writeInt(score);
            // writeParcelable records the class name before the object's own fields, and
            // readParcelable needs that name to find the matching CREATOR.
            dest.writeParcelable(userInfoFirst, flags);
            dest.writeParcelable(userInfoSecond, flags);
            dest.writeParcelable(ringInfo, flags);
        }

        public static final Parcelable.Creator<RankEntry> CREATOR = new Parcelable.Creator<RankEntry>() {
            @Override
            public RankEntry createFromParcel(Parcel in) {
                return new RankEntry(in);
            }

            @Override
            public RankEntry[] newArray(int size) {
                // Lets Parcel build typed arrays when a whole array of entries is read.
                return new RankEntry[size];
            }
        };

        public static final class UserInfo implements Parcelable {
            @SerializedName("uid")
            public int uid;

            @SerializedName("nick")
            public String nick;

            @SerializedName("avatar")
            public String avatar;

            @SerializedName("sex")
            public int sex;

            @SerializedName("noble_level")
            public int nobleLevel;


            public UserInfo() {

            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order here must match UserInfo(Parcel): uid, nick, avatar, sex. nobleLevel
                // is not written, so a copy made through a Parcel has it at 0.
                dest.writeInt(uid);
                dest.writeString(nick);
                dest.writeString(avatar);
                dest.writeInt(sex);
            }

            public UserInfo(Parcel in) {
                uid = in.readInt();
                nick = in.readString();
                avatar = in.readString();
                sex = in.readInt();
            }

            public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
                @Override
                public UserInfo createFromParcel(Parcel in) {
                    return new UserInfo(in);
                }

                @Override
                public UserInfo[] newArray(int size) {
                    return new UserInfo[size];
                }
            };

        }

        public static final class RingInfo implements Parcelable {
            @SerializedName("gid")
            public int gid;

            @SerializedName("url_front")
            public String urlFront;

            @SerializedName("is_flash")
            public int isFlash;


            public RingInfo() {

            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the same three-field order the RingInfo(Parcel) constructor reads.
                // readString returns null for a null urlFront written here.
                dest.writeInt(gid);
                dest.writeString(urlFront);
                dest.writeInt(isFlash);
            }

            public RingInfo(Parcel in) {
                gid = in.readInt();
                urlFront = in.readString();
                isFlash = in.readInt();
            }

            public static final Creator<RingInfo> CREATOR = new Creator<RingInfo>() {
                @Override
                public RingInfo createFromParcel(Parcel in) {
                    return new RingInfo(in);
                }

                @Override
                public RingInfo[] newArray(int size) {
                    return new RingInfo[size];
                }
            };
        }

        /**
         * Serializable rather than Parcelable. Its private fields are set by Gson reflection from
         * the avatar, nick and avatarFrame keys.
         */
        public static final class HiddenInfo implements Serializable {
            @SerializedName("avatar")
            private String avatar;

            @SerializedName("nick")
            private String nick;

            @SerializedName("avatarFrame")
            private String avatarFrame;
        }
    }
}
