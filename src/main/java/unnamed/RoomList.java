/*
 * Holds a list of rooms, filled from JSON keys named by Gson's SerializedName and carried between
 * Android components as a Parcelable. RoomList writes its rooms as a typed list, each Room writes
 * its scalar fields followed by a typed list of OnlineUser, and each OnlineUser writes an id and
 * two strings. Each CREATOR rebuilds an object by passing the Parcel to that class's Parcel
 * constructor, which must read fields in the same order writeToParcel wrote them. Fields marked
 * transient are neither written nor read. Most methods first update the shared static
 * MillerParty.millerSign.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RoomList implements Parcelable {
    /**
     * Android reads this static CREATOR field to unparcel a RoomList. createFromParcel goes
     * through fromParcel to the Parcel constructor, and newArray goes through allocate.
     */
    public static final Creator<RoomList> CREATOR = new Creator<RoomList>() {
        @O20OptimizationData
        public transient char marker;
        @O20OptimizationData
        public transient long stamp;

        @O20OptimizationData
        public void reset() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return;
        }
        @O20OptimizationData
        public int check(long n) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Returns 1 for any argument.
            return 1;
        }

        public RoomList fromParcel(Parcel n) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new RoomList(n);
        }

        @Override
        public RoomList createFromParcel(Parcel n) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return fromParcel(n);
        }

        // Returns an array of n null slots; a negative n makes Java throw
        // NegativeArraySizeException.
        public RoomList[] allocate(int n) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new RoomList[n];
        }

        @Override
        public RoomList[] newArray(int n) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return allocate(n);
        }
    };
    @O20OptimizationData
    public transient long lastUpdate;
    /**
     * Gson fills this from the JSON key "list"; the Parcel constructor fills it with
     * createTypedArrayList through Room.CREATOR.
     */
    @SerializedName("list")
    private List<Room> rooms;
    @O20OptimizationData
    public transient int pageSize;
    @O20OptimizationData
    public transient float weight;
    /**
     * Reads back the list that writeToParcel stored, rebuilding each element with Room.CREATOR;
     * transient fields stay at their Java defaults.
     */
    public RoomList(Parcel n) {
        this.rooms = n.createTypedArrayList(Room.CREATOR);
    }
    @O20OptimizationData
    public void setLastUpdate(long n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return;
    }
    @O20OptimizationData
    public int computeIndex(int n, int n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    @O20OptimizationData
    public long getLastUpdate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
    /**
     * Returns the held list itself, so the caller's changes to it are seen through this object.
     */
    public List<Room> getRooms() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.rooms;
    }

    @Override
    public int describeContents() {
        // A value of 0 declares that the parceled content holds no file descriptors.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    @Override
    public void writeToParcel(Parcel n, int n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // writeTypedList calls each Room's writeToParcel in turn. A null list is written as a
        // length of -1 and comes back as null from createTypedArrayList.
        n.writeTypedList(this.rooms);
    }

    /**
     * One room: owner and room ids, display strings and the users in it, each mapped from the JSON
     * key in its SerializedName.
     */
    public static final class Room implements Parcelable {
        @SerializedName("rid")
        private int roomId;
        @SerializedName("uid")
        private int ownerId;
        @SerializedName("nick")
        private String nickname;
        @SerializedName("avatar")
        private String avatarUrl;
        @SerializedName("caption")
        private String caption;
        @SerializedName("topic")
        private String topic;
        @O20OptimizationData
        public transient float ratio;
        @SerializedName("pic_url")
        private String picUrl;
        @SerializedName("online_uids")
        private List<OnlineUser> onlineUsers;
        @O20OptimizationData
        public transient long lastSeen;
        @O20OptimizationData
        public transient int score;
        /**
         * Reads in the exact order writeToParcel writes: two ints, five strings, then the user
         * list. Reordering either side shifts every later read onto the wrong field, so an id
         * could be read from string data.
         */
        public Room(Parcel n) {
            this.roomId = n.readInt();
            this.ownerId = n.readInt();
            this.nickname = n.readString();
            this.avatarUrl = n.readString();
            this.caption = n.readString();
            this.topic = n.readString();
            this.picUrl = n.readString();
            // OnlineUser.CREATOR rebuilds each user from the same Parcel, continuing where the
            // room's strings end.
            this.onlineUsers = n.createTypedArrayList(OnlineUser.CREATOR);
        }
        @O20OptimizationData
        public void refresh() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return;
        }
        @O20OptimizationData
        public int computeSlot(int n) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Returns 1 for any slot, without reading the fields.
            return 1;
        }
        @O20OptimizationData
        public float blend(float n, float n1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }
        public String getAvatarUrl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.avatarUrl;
        }

        @Override
        public int describeContents() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 0;
        }

        public List<OnlineUser> getOnlineUsers() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Returns the held list, not a copy; it may be null when a null list was parceled.
            return this.onlineUsers;
        }

        public int getRoomId() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.roomId;
        }

        public String getTopic() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.topic;
        }

        public int getOwnerId() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.ownerId;
        }

        @Override
        public void writeToParcel(Parcel n, int n2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // The write order here must match the reads in the Parcel constructor.
            n.writeInt(this.roomId);
            n.writeInt(this.ownerId);
            n.writeString(this.nickname);
            n.writeString(this.avatarUrl);
            n.writeString(this.caption);
            n.writeString(this.topic);
            n.writeString(this.picUrl);
            n.writeTypedList(this.onlineUsers);
        }

        /**
         * Unparcels a Room for RoomList's typed list; createFromParcel goes through fromParcel to
         * the constructor, and newArray goes through allocate to an array of null slots.
         */
        public static final Creator<Room> CREATOR = new Creator<Room>() {
            @O20OptimizationData
            public transient char lastChar;
            @O20OptimizationData
            public transient long mixSeed;

            @O20OptimizationData
            public void touch(char a0) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return;
            }
            @O20OptimizationData
            public long mix(long a0, long a1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Returns 1L for any pair of arguments.
                return 1L;
            }

            public Room fromParcel(Parcel n) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new Room(n);
            }

            @Override
            public Room createFromParcel(Parcel n) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return fromParcel(n);
            }

            public Room[] allocate(int n) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new Room[n];
            }

            @Override
            public Room[] newArray(int n) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return allocate(n);
            }
        };

    }

    /**
     * One user shown as online in a room, keyed in JSON by uid, nick and avatar.
     */
    public static final class OnlineUser implements Parcelable {
        @SerializedName("uid")
        private int userId;
        @SerializedName("nick")
        private String nickname;
        @SerializedName("avatar")
        private String avatarUrl;
        @O20OptimizationData
        public transient char unusedChar;
        @O20OptimizationData
        public transient long unusedLong;
        /**
         * Reads an int and then two strings, mirroring writeToParcel; readString returns null for
         * a string that was written as null.
         */
        public OnlineUser(Parcel n) {
            this.userId = n.readInt();
            this.nickname = n.readString();
            this.avatarUrl = n.readString();
        }
        @O20OptimizationData
        public long getSeenAt() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Returns 1L without reading any field.
            return 1L;
        }
        @O20OptimizationData
        public void setSeenAt(long n) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return;
        }
        public String getAvatarUrl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.avatarUrl;
        }

        public String getNickname() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.nickname;
        }

        @Override
        public int describeContents() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 0;
        }

        public int getUserId() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.userId;
        }

        @Override
        public void writeToParcel(Parcel n, int n2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            n.writeInt(this.userId);
            n.writeString(this.nickname);
            n.writeString(this.avatarUrl);
        }

        /**
         * Unparcels an OnlineUser for Room's typed list of online users.
         */
        public static final Creator<OnlineUser> CREATOR = new Creator<OnlineUser>() {
            @O20OptimizationData
            public transient float measuredWidth;
            @O20OptimizationData
            public transient char compareChar;
            @O20OptimizationData
            public transient long tally;

            @O20OptimizationData
            public long measure(float a0) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }
            @O20OptimizationData
            public int compareChars(char a0, char a1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }
            @O20OptimizationData
            public int count() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            // Calls fromParcel, which is declared below; declaration order inside an anonymous
            // class does not affect the call.
            @Override
            public OnlineUser createFromParcel(Parcel n) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return fromParcel(n);
            }

            public OnlineUser fromParcel(Parcel n) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new OnlineUser(n);
            }

            public OnlineUser[] allocate(int n) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new OnlineUser[n];
            }

            // Called by Android to size an array before filling it; allocate returns n null slots.
            @Override
            public OnlineUser[] newArray(int n) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return allocate(n);
            }
        };
    }

}
