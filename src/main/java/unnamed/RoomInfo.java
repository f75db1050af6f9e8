/*
 * Serializable room record that Gson fills through the SerializedName keys. A nested properties
 * object carries the room's display, mic, game and theme settings. Most accessors just read or
 * write one field. canJoin combines those properties with the current user's mic slot, which it
 * looks up through RoomCore and the application's user id, to decide whether joining is allowed.
 * The nested class stores the mic mode as text and parses it back to an int on read.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.torlarex.wpty.WastorApplication;

import java.io.Serializable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Gson writes the private fields directly by key; code can change most of them later through
 * setters, but type has only a getter.
 */
public final class RoomInfo implements Serializable {

    // Placeholder members marked with @O20OptimizationData
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;
    @SerializedName("collect")
    private int collect;
    @SerializedName("name")
    private String name;
    @SerializedName("owner")
    private int owner;
    /**
     * May be null when the source JSON lacks a propers object; canJoin then returns false.
     */
    @SerializedName("propers")
    private RoomProperties propers;
    @SerializedName("roomId")
    private int roomId;
    @SerializedName("type")
    private int type;

    @O20OptimizationData
    public float padFloatValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long padLongValue(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Returns true only when all of these hold: the app is not in restricted mode, propers is
     * present, its game type is not 1, the user has a slot, that slot has mic info, the mic state
     * is not 1, and the little game type is not 3. Example: game type 0, mic state 2 and little
     * game type 0 give true; changing the little game type to 3 gives false.
     */
    public boolean canJoin() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The slot lookup runs before any check, even when restricted mode makes the result false;
        // Integer.MAX_VALUE is passed as findUser's first argument.
        MicSlot slot = RoomCore.getInstance().findUser(Integer.MAX_VALUE, WastorApplication.getInstance().getUserId());
        if (!WastorApplication.isRestrictedMode()) {
            RoomProperties properties = this.propers;
            if (properties != null) {
                if (properties.getGameType() == 1) {
                    return false;
                }
                // A user with no slot falls through to the final return false.
                if (slot != null) {
                    if (slot.getMicInfo() == null) {
                        return false;
                    }
                    // Both tests must pass: a mic state of 1 blocks joining whatever the little
                    // game type is.
                    return (slot.getMicInfo().state != 1) && (this.propers.getLittleGameType() != 3);
                }
            }
        }
        return false;
    }

    public int getCollect() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.collect;
    }

    public String getName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.name;
    }

    public int getOwner() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.owner;
    }

    public RoomProperties getPropers() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.propers;
    }

    public int getRoomId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.roomId;
    }

    public int getType() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.type;
    }

    public void setCollect(int collect) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.collect = collect;
    }

    public void setName(String name) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.name = name;
    }

    public void setOwner(int owner) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.owner = owner;
    }

    /**
     * canJoin reads this field on every call, so replacing or clearing propers changes its next
     * answer.
     */
    public void setPropers(RoomProperties propers) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.propers = propers;
    }

    public void setRoomId(int roomId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.roomId = roomId;
    }

    /**
     * Nested settings object serialized inside RoomInfo; it has to be Serializable itself, or Java
     * serialization of the outer record fails with NotSerializableException.
     */
    public static final class RoomProperties implements Serializable {

        /**
         * siteUrl, borderUrl and chairUrl have getters but no setters, so only deserialization
         * sets them.
         */
        @SerializedName("siteUrl")
        private String siteUrl;
        @SerializedName("borderUrl")
        private String borderUrl;
        @SerializedName("chairUrl")
        private String chairUrl;
        // Placeholder members marked with @O20OptimizationData
        @O20OptimizationData
        public transient long padLong;
        @O20OptimizationData
        public transient int padInt;
        @O20OptimizationData
        public transient float padFloat;
        /**
         * area, limit, system, percent and guessType have no accessors in this class; only Gson
         * and Java serialization touch them.
         */
        @SerializedName("area")
        private String area;
        @SerializedName("limit")
        private String limit;
        @SerializedName("system")
        private String system;
        @SerializedName("percent")
        private int percent;
        @SerializedName("guess_type")
        private int guessType;
        @SerializedName("ktv_mic_model")
        private int ktvMicModel;
        @SerializedName("ktv_admin_control")
        private int ktvAdminControl;
        @SerializedName("themeName")
        private String themeName;
        /**
         * Kept as raw JSON text; nothing in this class parses it.
         */
        @SerializedName("themeDiyJson")
        private String themeDiyJson;
        @SerializedName("birthdayUid")
        private int birthdayUid;
        @SerializedName("birthdayNick")
        private String birthdayNick;
        @SerializedName("birthdayAvatar")
        private String birthdayAvatar;
        /**
         * Starts as an empty string, so a new instance, or JSON without this key, reads back empty
         * rather than null; setBulletin can still store null.
         */
        @SerializedName("bulletin")
        private String bulletin = "";
        /**
         * Stays 0 when the key is absent; canJoin treats only the value 1 as blocking.
         */
        @SerializedName("gametype")
        private int gameType;
        @SerializedName("host_mic_num")
        private int hostMicNum;
        @SerializedName("level_medal")
        private String levelMedal;
        /**
         * canJoin blocks joining when this is 3; any other value, including the default 0, passes.
         */
        @SerializedName("little_game_type")
        private int littleGameType;
        /**
         * Stored as text: setMicMode writes the decimal form of an int, and getMicModeValue parses
         * it back.
         */
        @SerializedName("mic_mode")
        private String micMode;
        @SerializedName("normal_mic_num")
        private int normalMicNum;
        /**
         * Defaults to an empty string like bulletin; getPasswd returns whatever was last parsed or
         * set, which can be null.
         */
        @SerializedName("passwd")
        private String passwd = "";
        @SerializedName("pic_url")
        private String picUrl;
        @SerializedName("systemMsg")
        private String systemMsg;
        @SerializedName("talk_topic")
        private String talkTopic;

        @SerializedName("themeUrl")
        private String themeUrl;
        @SerializedName("wallUrl")
        private String wallUrl;
        @SerializedName("zhuma")
        private int zhuma;
        /** The room's state and type as the room tools read them (the calculator stays closed for
         *  type 2 unless the state is 1). */
        @SerializedName("state")
        private int state;
        @SerializedName("type")
        private int type;


        /**
         * Returns the constant 0 and reads no field.
         */
        public int getFixedZero() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 0;
        }

        public int getZhuma() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return zhuma;
        }

        /**
         * Returns 0 when the JSON carried no state key, as Gson leaves absent int fields at their
         * default.
         */
        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        public void setBulletin(String bulletin) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.bulletin = bulletin;
        }

        public void setGameType(int gameType) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.gameType = gameType;
        }

        public void setHostMicNum(int hostMicNum) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.hostMicNum = hostMicNum;
        }

        public void setLevelMedal(String levelMedal) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.levelMedal = levelMedal;
        }

        public void setLittleGameType(int littleGameType) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.littleGameType = littleGameType;
        }

        /**
         * Writes the decimal text of the int: 4 becomes "4" and -1 becomes "-1", and
         * getMicModeValue turns both back into the same numbers.
         */
        public void setMicMode(int micMode) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.micMode = "" + micMode;
        }

        public void setNormalMicNum(int normalMicNum) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.normalMicNum = normalMicNum;
        }

        public void setPasswd(String passwd) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.passwd = passwd;
        }

        public void setPicUrl(String picUrl) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.picUrl = picUrl;
        }

        public void setSystemMsg(String systemMsg) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.systemMsg = systemMsg;
        }

        public void setTalkTopic(String talkTopic) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.talkTopic = talkTopic;
        }

        public void setThemeDiyJson(String themeDiyJson) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.themeDiyJson = themeDiyJson;
        }

        public void setThemeUrl(String themeUrl) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.themeUrl = themeUrl;
        }

        @O20OptimizationData
        public long padLongValue(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int padIntValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float padFloatValue(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        public String getBirthdayAvatar() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.birthdayAvatar;
        }

        public String getBirthdayNick() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.birthdayNick;
        }

        public int getBirthdayUid() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.birthdayUid;
        }

        public String getBorderUrl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.borderUrl;
        }

        public String getBulletin() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.bulletin;
        }

        public String getChairUrl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.chairUrl;
        }

        public int getGameType() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.gameType;
        }

        public int getKtvAdminControl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.ktvAdminControl;
        }

        public int getKtvMicModel() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.ktvMicModel;
        }

        public String getLevelMedal() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.levelMedal;
        }

        public int getLittleGameType() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.littleGameType;
        }

        /**
         * Returns 0 when micMode is null, empty or the literal text "null". Otherwise
         * Integer.parseInt decides the result: "2" gives 2, while text such as "2.0", " 2" or a
         * number beyond int range throws NumberFormatException.
         */
        public int getMicModeValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            if (!TextUtils.isEmpty(this.micMode) && !this.micMode.equals("null")) {
                return Integer.parseInt(this.micMode);
            }
            return 0;
        }

        public int getNormalMicNum() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.normalMicNum;
        }

        public String getPasswd() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.passwd;
        }

        public String getPicUrl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.picUrl;
        }

        public String getSiteUrl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.siteUrl;
        }

        public String getSystemMsg() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.systemMsg;
        }

        public String getTalkTopic() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.talkTopic;
        }

        public String getThemeDiyJson() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.themeDiyJson;
        }

        public String getThemeName() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.themeName;
        }

        public String getThemeUrl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.themeUrl;
        }

        public String getWallUrl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.wallUrl;
        }
    }
}
