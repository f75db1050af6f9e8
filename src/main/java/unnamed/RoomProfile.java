/*
 * Models one party room as the server describes it. parse turns a JSONObject into an instance
 * through a shared Gson, and the accessors pass fields to callers, several of them turning raw
 * strings into numbers or defaults. Many numeric facts arrive as strings, so getUserCount,
 * getCollectCount, getGameTypeId and getRoleId treat null, an empty string or the literal text
 * "null" as 0 before parsing. The class is also Serializable: Java serialization skips the
 * transient fields, and a custom writeObject leaves out the animation dynamics pair. The nested
 * RoomLevel holds the room's level block.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import com.torlarex.wparty.widget.view.animplay.AnimPlayer;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONObject;

public final class RoomProfile implements Serializable {
    /** When this device last entered the room (ms), as the visit history keeps it; newest first. */
    public long lastVisitTime;

    /**
     * Transient, so Java serialization skips it, like the other marker fields.
     */
    @O20OptimizationData
    public transient char markerChar;

    @O20OptimizationData
    public transient long markerLong;

    /**
     * Room id kept as text; getRidValue converts it to an int.
     */
    @SerializedName("rid")
    private String rid;

    /**
     * Owner id kept as text; getOwner normalises it, and getOwnerId converts it to an int.
     */
    @SerializedName("owner")
    private String owner;

    @SerializedName("type")
    private String type;

    /**
     * Stored as an int and returned unchanged by getStatus.
     */
    @SerializedName("status")
    private int status;

    /**
     * Raw text that only setTotal writes; no getter here reads it.
     */
    @SerializedName("total")
    private String total;

    @SerializedName("rname")
    private String rname;

    @SerializedName("rname_cn")
    private String rnameCn;

    /**
     * Starts as an empty string rather than null, although setBulletin can still store null.
     */
    @SerializedName("bulletin")
    private String bulletin = "";

    @SerializedName("intro")
    private String intro;

    @SerializedName("pic_url")
    private String picUrl;

    @SerializedName("tag_url")
    private String tagUrl;

    @SerializedName("update_time")
    private String updateTime;

    @SerializedName("create_time")
    private String createTime;

    /**
     * Starts as an empty string like bulletin; getPasswd returns it unchanged.
     */
    @SerializedName("passwd")
    private String passwd = "";

    @SerializedName("talk_topic")
    private String talkTopic;

    @SerializedName("area")
    private String area;

    @SerializedName("nationalFlag")
    public String nationalFlag;

    @SerializedName("countryName")
    public String countryName;

    @SerializedName("admin_limit")
    private String adminLimit;

    /**
     * Maps key "clientSvgaDynamics"; writeObject clears it around the default write, so it never
     * reaches a Java-serialized copy.
     */
    @SerializedName("clientSvgaDynamics")
    private androidx.core.util.Pair<HashMap<String, AnimPlayer.ImageInfo>, HashMap<String, AnimPlayer.TextInfo>> clientSvgaDynamics;

    @SerializedName("game_type")
    private String gameType;

    /**
     * Held as an int and set directly, unlike gameType, which is text that getGameTypeId parses.
     */
    @SerializedName("little_game_type")
    private int littleGameType;

    /**
     * Text form of the collect count; setCollect stores any string it is given, and
     * getCollectCount parses it.
     */
    @SerializedName("collect")
    private String collect;

    @SerializedName("themeName")
    private String themeName;

    @SerializedName("themeUrl")
    private String themeUrl;

    /**
     * Held as a string, although getUserCount and setUserCount expose it as an int.
     */
    @SerializedName("usercnt")
    private String userCount;

    @SerializedName("load_time")
    private String loadTime;

    @SerializedName("vipUserCount")
    public int vipUserCount;

    @SerializedName("applyCount")
    public int applyCount;

    @SerializedName("topic")
    private String topic;

    @SerializedName("topic_name")
    private String topicName;

    @SerializedName("system")
    private String system;

    @SerializedName("popularity")
    private String popularity;

    @SerializedName("nick")
    private String nick;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("role")
    private String role;

    /**
     * Returned unchanged by getNeedPasswd; it is separate from passwd, which has its own getter
     * and setter.
     */
    @SerializedName("needPasswd")
    private String needPasswd;

    @SerializedName("ktv_admin_control")
    private int ktvAdminControl;

    @SerializedName("ktv_mic_model")
    private int ktvMicModel;

    @SerializedName("zhuma")
    private int zhuma;

    @SerializedName("noble_level")
    private int nobleLevel;

    @SerializedName("levelInfo")
    private RoomLevel levelInfo;

    @SerializedName("medal")
    private List<String> medalList;

    @SerializedName("mic_mode")
    private int micMode;

    @SerializedName("online_uids")
    private List<PartyListItem.OnlineUser> onlineUids;

    @SerializedName("vipMedalInfo")
    public WastorVipMedalInfo vipMedalInfo;

    @SerializedName("dayRank")
    private int dayRank;

    @SerializedName("weekRank")
    private int weekRank;

    @SerializedName("monthRank")
    private int monthRank;

    @SerializedName("official_type")
    private String officialType;

    @SerializedName("game_tool_id")
    private int gameToolId;
    /** The room singleton's join state for this room (1 once joined). */
    private transient int joinState;

    public String getNeedPasswd() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return needPasswd;
    }

    /**
     * Turns the JSONObject back into text and lets the shared Gson map keys to fields by their
     * SerializedName values, ignoring keys with no matching field. A null argument throws
     * NullPointerException at toString.
     */
    public static RoomProfile parse(JSONObject jSONObject) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return GsonHolder.gson().fromJson(jSONObject.toString(), RoomProfile.class);
    }

    public int getStatus() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.status;
    }

    public String getTagUrl() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.tagUrl;
    }

    public String getTalkTopic() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.talkTopic;
    }

    public String getThemeUrl() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.themeUrl;
    }

    public String getOwner() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Null, empty or the literal text "null" all become "0", so callers never receive a null
        // or empty owner.
        if (TextUtils.isEmpty(this.owner)) {
            return "0";
        }
        if (this.owner.equals("null")) {
            return "0";
        }
        return this.owner;
    }

    public String getType() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Unlike getOwner, the text "null" passes through unchanged; only null or empty becomes
        // "0".
        if (TextUtils.isEmpty(this.type)) {
            return "0";
        }
        return this.type;
    }

    public int getUserCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Null, empty and "null" give 0. Any other text is parsed as a long and then narrowed to
        // an int, so "4294967297" becomes 1, and non-numeric text throws NumberFormatException.
        if (TextUtils.isEmpty(this.userCount)) {
            return 0;
        }
        if (this.userCount.equals("null")) {
            return 0;
        }
        return (int) Long.parseLong(this.userCount);
    }

    public void setJoinState(int joinState) {
        // joinState is transient, so the value lives only in memory and is not written by Java
        // serialization.
        this.joinState = joinState;
    }

    public int getWeekRank() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.weekRank;
    }

    public void setBulletin(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.bulletin = value;
    }

    /**
     * The new pair lives only in memory, because writeObject leaves it out of the serialized form.
     */
    public void setClientSvgaDynamics(androidx.core.util.Pair<HashMap<String, AnimPlayer.ImageInfo>, HashMap<String, AnimPlayer.TextInfo>> dynamics) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.clientSvgaDynamics = dynamics;
    }

    public void setCollect(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.collect = value;
    }

    public void setDayRank(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.dayRank = value;
    }

    public void setGameToolId(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.gameToolId = value;
    }

    public void setGameType(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.gameType = value;
    }

    public void setIntro(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.intro = value;
    }

    public void setKtvAdminControl(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.ktvAdminControl = value;
    }

    public void setKtvMicModel(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.ktvMicModel = value;
    }

    public void setLevelInfo(RoomLevel roomLevel) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.levelInfo = roomLevel;
    }

    public void setLittleGameType(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.littleGameType = value;
    }

    public void setMicMode(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.micMode = value;
    }

    public void setMonthRank(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.monthRank = value;
    }

    public void setNationalFlag(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.nationalFlag = value;
    }

    public void setNeedPasswd(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.needPasswd = value;
    }

    public void setOwner(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.owner = value;
    }

    public void setPasswd(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.passwd = value;
    }

    public void setPicUrl(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.picUrl = value;
    }

    public void setRid(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.rid = value;
    }

    public String getAvatar() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.avatar;
    }

    public void setRname(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.rname = value;
    }

    public String getBulletin() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.bulletin;
    }

    public void setTalkTopic(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.talkTopic = value;
    }

    public androidx.core.util.Pair<HashMap<String, AnimPlayer.ImageInfo>, HashMap<String, AnimPlayer.TextInfo>> getClientSvgaDynamics() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.clientSvgaDynamics;
    }

    /**
     * Java serialization writes the animation dynamics pair as null; the field keeps its value here.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Holds the pair in a local variable so the field can be cleared while the default
        // mechanism writes the other non-transient fields.
        androidx.core.util.Pair<HashMap<String, AnimPlayer.ImageInfo>, HashMap<String, AnimPlayer.TextInfo>> dynamics = this.clientSvgaDynamics;
        this.clientSvgaDynamics = null;
        try {
            // Because the field is null during this write, a deserialized copy starts with
            // clientSvgaDynamics null.
            out.defaultWriteObject();
        } finally {
            // The finally block restores the original pair even if the write throws, so the live
            // object keeps its dynamics.
            this.clientSvgaDynamics = dynamics;
        }
    }

    public void setThemeName(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.themeName = value;
    }

    public void setThemeUrl(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.themeUrl = value;
    }

    public int getCollectCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Treats null, empty and "null" like getUserCount, but parses straight to an int, so a
        // value above 2147483647 throws NumberFormatException instead of wrapping.
        if (TextUtils.isEmpty(this.collect)) {
            return 0;
        }
        if (this.collect.equals("null")) {
            return 0;
        }
        return Integer.parseInt(this.collect);
    }

    public int getDayRank() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.dayRank;
    }

    public void setTotal(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.total = value;
    }

    public int getGameTypeId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Uses the same conversion for the raw game_type text: "3" gives 3, "null" gives 0, and
        // "abc" throws NumberFormatException.
        if (TextUtils.isEmpty(this.gameType)) {
            return 0;
        }
        if (this.gameType.equals("null")) {
            return 0;
        }
        return Integer.parseInt(this.gameType);
    }

    public void setType(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.type = value;
    }

    public String getIntro() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.intro;
    }

    public void setUserCount(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Stores the number as its decimal text, so 12 becomes "12" and getUserCount can parse it
        // back.
        this.userCount = value + "";
    }

    public int getKtvAdminControl() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.ktvAdminControl;
    }

    public void setWeekRank(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.weekRank = value;
    }

    public int getKtvMicModel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.ktvMicModel;
    }

    public void setZhuma(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.zhuma = value;
    }

    public RoomLevel getLevelInfo() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.levelInfo;
    }

    public int getLittleGameType() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.littleGameType;
    }

    public List<String> getMedalList() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.medalList;
    }

    public int getMicMode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.micMode;
    }

    public int getMonthRank() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.monthRank;
    }

    public String getNationalFlag() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.nationalFlag;
    }

    public String getNick() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.nick;
    }

    public int getNobleLevel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.nobleLevel;
    }

    public int getOwnerId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Passes the raw owner text to StringFormatter.toInt without getOwner's "0" substitution.
        return StringFormatter.toInt(this.owner);
    }

    public String getPasswd() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.passwd;
    }

    public String getPicUrl() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.picUrl;
    }

    public int getRidValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Converts the raw rid text with StringFormatter.toInt.
        return StringFormatter.toInt(this.rid);
    }

    public String getRname() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.rname;
    }

    public int getRoleId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Gives 0 for null, empty or "null" like the other counters, then uses Integer.parseInt,
        // which throws on non-numeric text.
        if (TextUtils.isEmpty(this.role)) {
            return 0;
        }
        if (this.role.equals("null")) {
            return 0;
        }
        return Integer.parseInt(this.role);
    }

    @O20OptimizationData
    public long charToLong(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float longsToFloat(long l, long l1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * Nested level block from "levelInfo": the level, the experience held ("jindu") and the
     * experience the next level needs.
     */
    public static final class RoomLevel implements Serializable {
        @O20OptimizationData
        public transient char markerChar;

        @O20OptimizationData
        public transient long markerLong;

        @SerializedName("level")
        private int level;

        /**
         * Maps the JSON key "jindu" to a float, which getProgress returns unchanged.
         */
        @SerializedName("jindu")
        private float progress;

        /**
         * Declared long, so values beyond the int range parse without wrapping.
         */
        @SerializedName("need")
        private long need;

        /**
         * Public field with no accessor, so callers read it directly.
         */
        @SerializedName("medal")
        public String medal;

        @O20OptimizationData
        public float charToFloat(char c) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public int longsToInt(long l, long l1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        public int getLevel() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.level;
        }

        public float getProgress() {
            return this.progress;
        }

        public long getNeed() {
            return this.need;
        }
    }
}
