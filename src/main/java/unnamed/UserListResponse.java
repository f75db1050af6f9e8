/*
 * Wraps a Gson-parsed user list found under the JSON key "list" and exposes it through getUsers.
 * Each UserInfo carries one user's profile and room fields bound by @SerializedName keys. Its
 * boxed Integer fields stay null when a key is missing, while the primitive uid and inRoom fall
 * back to 0. Both classes are Serializable, and every method shifts the static
 * MillerParty.millerSign right three bits and then left one bit, so reading a getter also changes
 * that shared value.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class UserListResponse implements Serializable {

    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    /**
     * Bound to "list", not "users"; it is null if that key is absent, and getUsers returns this
     * same list object.
     */
    @SerializedName("list")
    private List<UserInfo> users;

    @O20OptimizationData
    public float floatConstant(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void acceptFloats(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public List<UserInfo> getUsers() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return users;
    }

    /**
     * One user entry; snake_case keys such as "game_type" and "little_game_type" map to camelCase
     * fields, and absent keys leave their fields at Java defaults.
     */
    public static final class UserInfo implements Serializable {

        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;

        @SerializedName("avatar")
        private String avatar;

        /**
         * Primitive, so when "uid" is missing it reads as 0.
         */
        @SerializedName("uid")
        private int uid;

        /**
         * Boxed, so callers that unbox sex, age, rid or either game type must check for null
         * first, or they risk a NullPointerException.
         */
        @SerializedName("sex")
        private Integer sex;

        @SerializedName("age")
        private Integer age;

        @SerializedName("area")
        private String area;

        @SerializedName("rid")
        private Integer rid;

        @SerializedName("topic")
        private String topic;

        @SerializedName("game_type")
        private Integer gameType;

        @SerializedName("little_game_type")
        private Integer littleGameType;

        @SerializedName("nick")
        private String nick;

        @SerializedName("in_room")
        private int inRoom;

        @O20OptimizationData
        public void idle() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long longConstant(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        public String getAvatar() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return avatar;
        }

        public int getUid() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return uid;
        }

        public Integer getSex() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return sex;
        }

        public Integer getAge() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return age;
        }

        public String getArea() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return area;
        }

        public Integer getRid() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return rid;
        }

        public String getTopic() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return topic;
        }

        public Integer getGameType() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return gameType;
        }

        public Integer getLittleGameType() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return littleGameType;
        }

        public String getNick() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return nick;
        }
    }
}
