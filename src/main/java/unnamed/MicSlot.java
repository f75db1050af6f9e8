package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A user in a room: the seat model shared by the seat grid, the online list, chat lines and gift
 * targets. Role 500 is the owner and 200 an admin; other users keep role 10. A seat (getSeat) of -1
 * means the user holds no seat. It is the sender or receiver that the room's gift events carry
 * ({@link GiftSender}: its uid and nickname are this user's).
 */
public class MicSlot extends GiftSender implements Serializable {
    public static final int ROLE_NORMAL = 10;
    public static final int ROLE_ADMIN = 200;
    public static final int ROLE_OWNER = 500;

    private String nick2;
    private String displayName;
    private int role = ROLE_NORMAL;
    public boolean owner;
    /** Set on a user cached before its profile is loaded. */
    public boolean placeholder;
    private Extra extra;
    private UserExtra user = new UserExtra();

    public static boolean isAdmin(int role) {
        return role == ROLE_ADMIN || role == ROLE_OWNER;
    }

    public static boolean isManager(int role) {
        return isAdmin(role);
    }

    /** Only a user holding a seat may close the song panel. */
    public static boolean canClose(int seat) {
        return isValidSeat(seat);
    }

    public static boolean isValidSeat(int seat) {
        return seat >= 0;
    }

    /** Any status other than 0 counts as closed. */
    public static boolean isClosed(int status) {
        return status != 0;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUserId() {
        return uid;
    }

    public void setUserId(int userId) {
        this.uid = userId;
    }

    public String getNick() {
        return nickname;
    }

    public void setNick(String nick) {
        this.nickname = nick;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNick2(String nick2) {
        this.nick2 = nick2;
    }

    /** The display name when one is set, else the nick. */
    public String getName() {
        return TextUtils.isEmpty(displayName) ? nickname : displayName;
    }

    public String getDisplayName() {
        return getName();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getIdentity() {
        return role;
    }

    public boolean isOwner() {
        return owner || role == ROLE_OWNER;
    }

    public boolean isAdmin() {
        return isAdmin(role);
    }

    public boolean isManager() {
        return isManager(role);
    }

    public boolean isPrivileged() {
        return isAdmin(role);
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    /** The seat state, held in the extra. */
    public Extra getMicInfo() {
        return extra;
    }

    /** The room role (500, 200 or 10), under the name the user card reads it by. */
    public int getSeatIndex() {
        return role;
    }

    public int getSeat() {
        return extra != null ? extra.getSeatIndex() : -1;
    }

    /** Seat 0 is the host seat. */
    public boolean isHost() {
        return getSeat() == 0;
    }

    public boolean isOnMic() {
        return getSeat() >= 0;
    }

    public boolean isSeated() {
        return isOnMic();
    }

    public boolean isApproved() {
        return isOnMic();
    }

    public boolean canQueueMic() {
        return isOnMic();
    }

    public UserExtra getUser() {
        return user;
    }

    public void setUser(UserExtra user) {
        this.user = user;
    }

    public UserExtra getUserInfo() {
        return user;
    }

    public UserExtra getInfo() {
        return user;
    }

    public void setInfo(UserExtra info) {
        this.user = info;
    }

    public UserExtra info() {
        return user;
    }

    public UserExtra getPropers() {
        return user;
    }

    /** Room-side state of the user: seat, mic and entry data. */
    public static class Extra implements Serializable {
        private int seat = -1;
        private int vip;
        /** Towards the target, when the entry counts towards one; -1 none (an ordinary entry reaches no target). */
        private int progress = -1;
        private int target;
        private int muteState;
        public int state;
        public int micClosed;
        public int micBan;
        public int micState;
        public int fanFlag;
        public int newUserFlag;
        public int level;
        public int yinboType;
        public String avatarUrl;
        public String svgaPath;
        public String cpName;
        public String pendingAction;

        public int getSeatIndex() {
            return seat;
        }

        public void setSeat(int seat) {
            this.seat = seat;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getProgress() {
            return progress;
        }

        public int getTarget() {
            return target;
        }

        public int getMuteState() {
            return muteState;
        }
    }

    /** Profile data of the user as shown on a seat or in a list. */
    public static class UserExtra implements Serializable {
        private String avatar;
        private String medal;
        private int gender;
        private int level;
        private int micIndex = -1;
        private int micStatus;
        private int muteOp;
        private int nobleLevel;
        public String actTitles;
        public String svgaUrl;
        public String avatarAnimUrl;
        public int banned;
        public int banState;
        public int seatFlag;
        public int reversedMic;
        public int coupleUid;
        public int coupleLevel;

        public String getAvatar() {
            return avatar;
        }

        public String getAvatarUrl() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setMedal(String medal) {
            this.medal = medal;
        }

        public int getGender() {
            return gender;
        }

        public int getLevel() {
            return level;
        }

        public int getSeatIndex() {
            return micIndex;
        }

        public int getIndex() {
            return micIndex;
        }

        public int getPosition() {
            return micIndex;
        }

        public int getMicIndex() {
            return micIndex;
        }

        public void setMicIndex(int micIndex) {
            this.micIndex = micIndex;
        }

        public int getMicStatus() {
            return micStatus;
        }

        public int getMicState() {
            return micStatus;
        }

        public int getMuteOp() {
            return muteOp;
        }

        public void setMicMute(int muteOp) {
            this.muteOp = muteOp;
        }

        public void setNobleLevel(int nobleLevel) {
            this.nobleLevel = nobleLevel;
        }

        /** The owner's or an admin's mic ban (mic_mute_op_admin), which the seats read as banned. */
        public int getMicMuteAdmin() {
            return banned;
        }

        public void setMicMuteAdmin(int micMuteAdmin) {
            banned = micMuteAdmin;
        }
    }
}
