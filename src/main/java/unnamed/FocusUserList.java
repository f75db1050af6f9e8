package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The followed users who are in rooms now (room.getPushInfoList and the party square's floating
 * entry). Each entry names the user and the room that the user is in; status 1 is a room that is
 * convening.
 */
public class FocusUserList {
    @SerializedName("list")
    public List<FocusUserInfo> items = new ArrayList<>();
    @SerializedName("total")
    public int total;
    @SerializedName("online")
    public int online;

    public List<FocusUserInfo> getItems() {
        return items;
    }

    public List<FocusUserInfo> users() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public int totalCount() {
        return total;
    }

    public int onlineCount() {
        return online;
    }

    public static class FocusUserInfo {
        @SerializedName("uid")
        public int uid;
        @SerializedName("nick")
        public String nickName = "";
        @SerializedName("avatar")
        public String avatarUrl = "";
        @SerializedName("status")
        public int status;
        @SerializedName("rid")
        public int roomId;
        @SerializedName("userCount")
        public int userCount;
        @SerializedName("roomType")
        public int roomType;
        @SerializedName("playMode")
        public int playMode;
        @SerializedName("topic")
        public String topic = "";

        public int getUid() {
            return uid;
        }

        public String nickname() {
            return nickName;
        }

        public int getRoomId() {
            return roomId;
        }

        /**
         * 1 while the user's room is convening, the same as status.
         */
        public Integer getConveningState() {
            return status;
        }

        public int getUserCount() {
            return userCount;
        }

        public int getRoomType() {
            return roomType;
        }

        public int getPlayMode() {
            return playMode;
        }
    }
}
