/*
 * Holds a ranking board that Gson fills from JSON using the serialized names, and that Android
 * components pass to each other as a Parcel. The outer object carries one user's id, nickname,
 * avatar and points, plus a list of RankEntry rows. Each RankEntry carries the same identity
 * fields, a long value and its ranking. Each Parcel constructor reads fields in the order its
 * writeToParcel writes them, so a field added or moved on one side must change on the other too.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RankBoard implements Parcelable {
    @SerializedName("uid")
    public int userId;

    @SerializedName("nick")
    public String nickname;

    @SerializedName("avatar")
    public String avatarUrl;

    @SerializedName("value")
    public int points;

    @SerializedName("list")
    public List<RankEntry> rankList;

    /**
     * Reads must follow writeToParcel's order exactly; any mismatch shifts every later field.
     */
    public RankBoard(Parcel in) {
        userId = in.readInt();
        nickname = in.readString();
        avatarUrl = in.readString();
        points = in.readInt();
        // Rebuilds each entry through RankEntry.CREATOR, and gives null back if a null list was
        // written.
        rankList = in.createTypedArrayList(RankEntry.CREATOR);
    }

    public static final Creator<RankBoard> CREATOR = new Creator<RankBoard>() {
        @Override
        public RankBoard createFromParcel(Parcel in) {
            return new RankBoard(in);
        }

        @Override
        public RankBoard[] newArray(int size) {
            return new RankBoard[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are among the fields, so there are no special contents flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeInt(points);
        // Writes a length and then each entry's own writeToParcel, which pairs with
        // createTypedArrayList on read.
        dest.writeTypedList(rankList);
    }

    public static final class RankEntry implements Parcelable {
        @SerializedName("uid")
        public int userId;

        @SerializedName("nick")
        public String nickname;

        @SerializedName("avatar")
        public String avatarUrl;

        /**
         * This "value" is a long, while the outer board's is an int, so the Parcel calls for the
         * two differ.
         */
        @SerializedName("value")
        public long coins;

        @SerializedName("ranking")
        public int ranking;

        public RankEntry(Parcel in) {
            userId = in.readInt();
            nickname = in.readString();
            avatarUrl = in.readString();
            // Must stay readLong to match writeLong below; reading an int here would misalign
            // ranking.
            coins = in.readLong();
            ranking = in.readInt();
        }

        public static final Creator<RankEntry> CREATOR = new Creator<RankEntry>() {
            @Override
            public RankEntry createFromParcel(Parcel in) {
                return new RankEntry(in);
            }

            @Override
            public RankEntry[] newArray(int size) {
                return new RankEntry[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(userId);
            dest.writeString(nickname);
            dest.writeString(avatarUrl);
            dest.writeLong(coins);
            dest.writeInt(ranking);
        }
    }
}
