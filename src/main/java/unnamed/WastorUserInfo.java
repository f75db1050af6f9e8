package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A room user as the room messages carry it ("fromUinfo", "toUInfo") and as the room client sends
 * its own user along with each message.
 */
public class WastorUserInfo {
    @SerializedName("uid")
    private int uid;
    @SerializedName("nick")
    private String nick;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("role")
    private int role = MicSlot.ROLE_NORMAL;

    public int getUid() {
        return uid;
    }

    /** A new room user holding these values. */
    public MicSlot toRoomUser() {
        MicSlot user = new MicSlot();
        user.setUid(uid);
        copyTo(user);
        return user;
    }

    /** Writes the nick, role and avatar into a cached room user. */
    public void copyTo(MicSlot user) {
        user.setNick(nick);
        user.setRole(role);
        if (user.getInfo() == null) {
            user.setInfo(new MicSlot.UserExtra());
        }
        user.getInfo().setAvatar(avatar);
    }

    /** The response_data of a batch user request. */
    public static class BatchUserRes {
        @SerializedName("list")
        public List<WastorUserInfo> list;
    }
}
