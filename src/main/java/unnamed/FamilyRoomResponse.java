/*
 * Gson fills these holders from the JSON keys named in each @SerializedName, and only getters are
 * offered. A field stays null or 0 when its key is absent from the answer.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The answer of Action/Family.getFamilyRoom: the family's rooms, each with the users in it. */
public final class FamilyRoomResponse {
    /**
     * Null, not an empty list, when the answer carries no list key.
     */
    @SerializedName("list")
    private List<FamilyRoomItem> list;

    public List<FamilyRoomItem> getList() {
        return list;
    }

    /**
     * One room, identified by rid; user_count arrives as its own field and is not computed from
     * the users list.
     */
    public static final class FamilyRoomItem {
        @SerializedName("rid")
        private int rid;
        @SerializedName("room_name")
        private String roomName;
        @SerializedName("topic")
        private String topic;
        @SerializedName("pic_url")
        private String picUrl;
        @SerializedName("user_count")
        private int userCount;
        @SerializedName("national_flag")
        private String nationalFlag;
        @SerializedName("users")
        private List<RoomUser> users;

        public int getRid() {
            return rid;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getTopic() {
            return topic;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getUserCount() {
            return userCount;
        }

        public String getNationalFlag() {
            return nationalFlag;
        }

        public List<RoomUser> getUsers() {
            return users;
        }

        /** A user in the room, shown by avatar. */
        public static final class RoomUser {
            /**
             * A public field with no getter, unlike the other members here.
             */
            @SerializedName("avatar")
            public String avatar;
        }
    }
}
