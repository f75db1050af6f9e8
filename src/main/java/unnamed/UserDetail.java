/*
 * Holds one user's profile and the nested records that come with it (couple, family, guild, VIP,
 * special-number, visitor, hidden-setting and extra-profile data). The object is filled in one of
 * two ways: Gson uses the @SerializedName keys, or parseUser reads an org.json object by hand, one
 * key at a time. Many counts and ids are stored as strings exactly as received, and the getters
 * turn them into ints or longs when called, with 0 for empty or "null" values. CpInfo, its
 * CpLevelInfo, FamilyInfo and GuildInfo can also travel through Android Parcels. For each of
 * these, writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One user's profile. Most fields are public and are set straight from server keys. Counts such as
 * fans, follows, photos and friends stay strings, so a non-numeric value only fails when its int
 * getter calls Integer.parseInt, not while parsing.
 */
public class UserDetail implements Serializable {
    @O20OptimizationData
    public transient float optimizationFloat;
    @O20OptimizationData
    public transient char optimizationChar;
    @O20OptimizationData
    public transient long optimizationLong;
    @SerializedName("lock")
    public boolean locked;
    @SerializedName("whitelist")
    public int whitelist;
    @SerializedName("isBlack")
    public boolean black;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("isPresident")
    public boolean president;
    @SerializedName("isEnthusiast")
    public boolean enthusiast;
    @SerializedName("isRookie")
    public boolean rookie;
    @SerializedName("uid")
    public String uid;
    @SerializedName("isBanned")
    public int banned;
    @SerializedName("nick")
    public String nick;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("sex")
    public String sex;
    @SerializedName("zone")
    public String zone;
    /**
     * The starting value when no "constellation" key is read. getConstellationName returns this
     * field unchanged when the birthday's month falls outside 1 to 12, so a fresh object gives
     * this default in that case.
     */
    @SerializedName("constellation")
    public String constellation = WastorConstants.capricornus;
    @SerializedName("sign")
    public String sign;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("identity")
    public String identity;
    @SerializedName("school")
    public String school;
    @SerializedName("height")
    public String height;
    @SerializedName("listen")
    public String listen;
    @SerializedName("perfect")
    public String perfect;
    @SerializedName("likes")
    public String likes;
    @SerializedName("beans")
    public String beans;
    /**
     * parseUser fills this from the "fans" key, while Gson uses "fansNum", so the two ways of
     * filling the object read the count under different names. getFansCount turns it into an int.
     */
    @SerializedName("fansNum")
    public String fansNum;
    /**
     * parseUser fills this from the "subs" key, while Gson uses "focusNum". getFocusCount turns it
     * into an int, with 0 for empty or "null".
     */
    @SerializedName("focusNum")
    public String focusNum;
    @SerializedName("songs")
    public String songs;
    @SerializedName("distance")
    public String distance;
    @SerializedName("photos")
    public String photoCount;
    @SerializedName("friend")
    public String friendCount;
    @SerializedName("age")
    public String age;
    @SerializedName("approval_avatar")
    public int approvalAvatar;
    @SerializedName("voice_phone")
    public int voicePhone;
    @SerializedName("video_phone")
    public int videoPhone;
    @SerializedName("symbol")
    public int symbol;
    /**
     * The raw follow value as a string. isSubscribed is true only for "1", and getFollowStatus
     * parses the same string into a number.
     */
    @SerializedName("issub")
    public String subscribed;
    @SerializedName("in_room")
    public int inRoom;
    @SerializedName("singerScore")
    public String singerScore;
    @SerializedName("isAdventureKing")
    public boolean adventureKing;
    @SerializedName("levelName")
    public String levelName;
    @SerializedName("singerRank")
    public int singerRank;
    /**
     * Null unless "cp_info" was present. hasActiveCp checks it for null before reading askCp.
     */
    @SerializedName("cp_info")
    public CpInfo cpInfo;
    @SerializedName("family")
    public FamilyInfo family;
    @SerializedName("guild")
    public GuildInfo guild;
    @SerializedName("vip_info")
    public VipInfo vipInfo;
    @SerializedName("pretty_uid_info")
    public PrettyUidInfo prettyUidInfo;
    @SerializedName("wealthLv")
    public int wealthLevel;
    @SerializedName("nationalFlag")
    public String nationalFlag;
    @SerializedName("noble_level")
    public int nobleLevel;
    @SerializedName("view_me")
    public ViewMeInfo viewMe;
    @SerializedName("hiddenSettings")
    public HiddenSettings hiddenSettings;
    @SerializedName("wealthExp")
    public long wealthExp;
    @SerializedName("nextWealthLvExp")
    public long nextWealthLevelExp;
    @SerializedName("hasApplyGuild")
    public boolean hasApplyGuild;
    @SerializedName("noble_level_image")
    public String nobleLevelImage;
    /** The user's identity badge (0 for none) and its label, shown on the user card. */
    @SerializedName("identityType")
    public int identityType;
    @SerializedName("identityName")
    public String identityName;
    /**
     * Starts at -1. parseUser never reads "pos", so after a hand parse it stays -1 until
     * setPosition is called. Only Gson fills it from the key.
     */
    @SerializedName("pos")
    private int position = -1;
    /**
     * Starts at 10, and keeps that value when "role" is absent. If the key is present but not
     * numeric, parseUser's optInt replaces it with 0.
     */
    @SerializedName("role")
    private int role = 10;
    /**
     * Whole seconds since the epoch, as read by parseUser with getLong. isRegisteredRecently
     * multiplies it by 1000 before comparing it with the current time in milliseconds.
     */
    @SerializedName("regtime")
    public long regTime;
    @SerializedName("muteOp")
    public int muteOp;
    @SerializedName("muteOpAdmi")
    public int muteOpAdmin;
    /** The seat flag of the user's mic slot in the room, copied in when the room's user card refreshes. */
    public transient int seatFlag;
    @SerializedName("uinfo_extra")
    public ProfileExtra extraInfo;
    @SerializedName("real_flag")
    public int realFlag;
    @SerializedName("cost")
    public String cost;
    @SerializedName("level")
    public String level;
    /**
     * The room id as received. getRoomId parses it into an int, with 0 when it is empty or the
     * text "null".
     */
    @SerializedName("rid")
    public String roomId;
    @SerializedName("days")
    public String days;
    @SerializedName("tag")
    public String tag;
    @SerializedName("roomType")
    private String roomType;
    /**
     * A count kept as a string. getPopularText parses it as a long and formats it for display.
     */
    @SerializedName("popular")
    private String popular;
    @SerializedName("actTitles")
    public List<String> actTitles;
    @SerializedName("avatarFrame")
    public String avatarFrame;
    @SerializedName("carFrame")
    public String carFrame;
    @SerializedName("carDiyJson")
    public String carDiyJson;
    /**
     * Medal image urls. They are paired by index with medalResources in buildMedalItems.
     */
    @SerializedName("medal")
    public List<String> medals;
    /**
     * Resources matched by index to medals. This list may be shorter than medals, or null;
     * buildMedalItems then leaves the later items without a resource url.
     */
    @SerializedName("medalRes")
    public List<String> medalResources;
    @SerializedName("charm")
    public String charm;
    /**
     * One int per element of the "online" array, in the same order. Null when the key was absent.
     */
    @SerializedName("online")
    private int[] onlineStatus;
    @SerializedName("usong_has_update")
    public boolean usongHasUpdate;
    @SerializedName("imReplyWordLimit")
    public int imReplyWordLimit;
    @SerializedName("video2UNeedCoins")
    public int videoCoinsNeeded;
    @SerializedName("video2UNeedDefaultCoins")
    public int videoDefaultCoinsNeeded;
    @SerializedName("clientMicType")
    public int clientMicType;
    @SerializedName("im2UNeedCoins")
    public int imCoinsNeeded;
    @SerializedName("voice2UNeedCoins")
    public int voiceCoinsNeeded;
    @SerializedName("im2UNeedDefaultCoins")
    public int imDefaultCoinsNeeded;
    @SerializedName("voice2UNeedDefaultCoins")
    public int voiceDefaultCoinsNeeded;
    @SerializedName("chatBubble")
    private String chatBubble;
    @SerializedName("modify")
    public long modifyTime;
    @SerializedName("infoBgImg")
    public String infoBgImage;

    /**
     * Parses each element in order, so the result has one entry per array element, and an empty
     * array gives an empty list. parseUser catches its own exceptions and never throws here. The
     * only exception that can escape is the JSONException from getJSONObject when an element is
     * not an object, and it discards the whole list.
     */
    public static List<UserDetail> parseUserList(JSONArray array) throws JSONException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List<UserDetail> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            UserDetail user = parseUser(json);
            result.add(user);
        }
        return result;
    }

    /**
     * Every key is read only when present, so absent keys leave Java defaults and the field
     * initialisers (constellation, position -1, role 10). Any exception stops parsing at the key
     * that failed; fields set before it stay and later ones are never read. The result is null
     * only when the failure comes before the constructor, as with a null object, where object.has
     * throws.
     */
    public static UserDetail parseUser(JSONObject object) throws JSONException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        UserDetail user = null;
        try {
            // A missing uid becomes the string "0". On Android a JSON null value read with
            // optString comes back as the text "null", which getUidAsInt treats as 0.
            String uid = object.has("uid") ? object.optString("uid") : "0";
            user = new UserDetail();
            user.uid = uid;
            // Zone is read before uinfo_extra on purpose. A non-empty area in the extra block then
            // overwrites it. For example, zone "A" with area "B" gives "B", and zone "A" with area
            // "" keeps "A". Moving this read below the extra block would let the raw zone win.
            if (object.has("zone")) user.zone = object.optString("zone");
            if (object.has("chatBubble")) user.chatBubble = object.optString("chatBubble");
            if (object.has("uinfo_extra")) {
                // The nested object is turned back into text and given to Gson. If "uinfo_extra"
                // holds something other than an object, getJSONObject throws, and the outer catch
                // ends parsing here, leaving every later field unset.
                user.extraInfo = GsonHolder.fromJson(object.getJSONObject("uinfo_extra").toString(), ProfileExtra.class);
                if (user.extraInfo != null && !TextUtils.isEmpty(user.extraInfo.area)) user.zone = user.extraInfo.area;
            }
            // The same Gson round-trip as uinfo_extra. A value that is not an object stops the
            // rest of the parse.
            if (object.has("pretty_uid_info")) user.prettyUidInfo = GsonHolder.fromJson(object.getJSONObject("pretty_uid_info").toString(), PrettyUidInfo.class);
            if (object.has("vip_info")) user.vipInfo = GsonHolder.fromJson(object.getJSONObject("vip_info").toString(), VipInfo.class);
            if (object.has("view_me")) user.viewMe = GsonHolder.fromJson(object.getJSONObject("view_me").toString(), ViewMeInfo.class);
            if (object.has("hiddenSettings")) user.hiddenSettings = GsonHolder.fromJson(object.getJSONObject("hiddenSettings").toString(), HiddenSettings.class);
            // The explicit default 0 also applies when the key is present but not numeric, not
            // only when it is absent.
            if (object.has("noble_level")) user.nobleLevel = object.optInt("noble_level", 0);
            if (object.has("noble_level_image")) user.nobleLevelImage = object.optString("noble_level_image", "");
            if (object.has("identityType")) user.identityType = object.optInt("identityType");
            if (object.has("identityName")) user.identityName = object.optString("identityName");
            if (object.has("hasApplyGuild")) user.hasApplyGuild = object.optBoolean("hasApplyGuild");
            if (object.has("real_flag")) user.realFlag = object.optInt("real_flag");
            // The list is created before the loop, so a present key always yields a non-null list,
            // even if reading it fails.
            if (object.has("actTitles")) {
                user.actTitles = new ArrayList<>();
                try {
                    JSONArray tmpArray = object.getJSONArray("actTitles");
                    for (int j = 0; j < tmpArray.length(); j++) {
                        // The cast throws ClassCastException for a non-string element. The inner
                        // catch then keeps only the titles before it: ["x", 3, "y"] gives ["x"]. A
                        // value that is not an array throws inside the same try and leaves the
                        // list empty.
                        user.actTitles.add((String) tmpArray.get(j));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stored as an int, unlike the boolean flags read with optBoolean, so any number the
            // server sends is kept as is.
            if (object.has("isBanned")) user.banned = object.optInt("isBanned");
            if (object.has("video2UNeedCoins")) user.videoCoinsNeeded = object.optInt("video2UNeedCoins");
            if (object.has("video2UNeedDefaultCoins")) user.videoDefaultCoinsNeeded = object.optInt("video2UNeedDefaultCoins");
            if (object.has("voice2UNeedCoins")) user.voiceCoinsNeeded = object.optInt("voice2UNeedCoins");
            if (object.has("im2UNeedCoins")) user.imCoinsNeeded = object.optInt("im2UNeedCoins");
            if (object.has("voice2UNeedDefaultCoins")) user.voiceDefaultCoinsNeeded = object.optInt("voice2UNeedDefaultCoins");
            if (object.has("im2UNeedDefaultCoins")) user.imDefaultCoinsNeeded = object.optInt("im2UNeedDefaultCoins");
            if (object.has("imReplyWordLimit")) user.imReplyWordLimit = object.optInt("imReplyWordLimit");
            if (object.has("mobile")) user.mobile = object.optString("mobile");
            if (object.has("isPresident")) user.president = object.optBoolean("isPresident");
            if (object.has("whitelist")) user.whitelist = object.optInt("whitelist");
            if (object.has("isEnthusiast")) user.enthusiast = object.optBoolean("isEnthusiast");
            if (object.has("isRookie")) user.rookie = object.optBoolean("isRookie");
            if (object.has("sex")) user.sex = object.optString("sex");
            if (object.has("nick")) user.nick = object.optString("nick");
            if (object.has("sign")) user.sign = object.optString("sign");
            if (object.has("avatar")) user.avatar = object.optString("avatar");
            if (object.has("birthday")) user.birthday = object.optString("birthday");
            if (object.has("identity")) user.identity = object.optString("identity");
            if (object.has("school")) user.school = object.optString("school");
            if (object.has("height")) user.height = object.optString("height");
            // Here the "fans" key feeds fansNum.
            if (object.has("fans")) user.fansNum = object.optString("fans");
            // Here the "subs" key feeds focusNum.
            if (object.has("subs")) user.focusNum = object.optString("subs");
            if (object.has("likes")) user.likes = object.optString("likes");
            if (object.has("songs")) user.songs = object.optString("songs");
            if (object.has("perfect")) user.perfect = object.optString("perfect");
            if (object.has("photos")) user.photoCount = object.optString("photos");
            if (object.has("age")) user.age = object.optString("age");
            if (object.has("listen")) user.listen = object.optString("listen");
            if (object.has("distance")) user.distance = object.optString("distance");
            if (object.has("avatar")) user.avatar = object.optString("avatar");
            if (object.has("avatar")) user.avatar = object.optString("avatar");
            if (object.has("friend")) user.friendCount = object.optString("friend");
            if (object.has("lock")) user.locked = object.optBoolean("lock");
            if (object.has("singerScore")) user.singerScore = object.optString("singerScore");
            if (object.has("levelName")) user.levelName = object.optString("levelName");
            if (object.has("singerRank")) user.singerRank = object.optInt("singerRank");
            if (object.has("approval_avatar")) user.approvalAvatar = object.optInt("approval_avatar");
            if (object.has("voice_phone")) user.voicePhone = object.optInt("voice_phone");
            if (object.has("video_phone")) user.videoPhone = object.optInt("video_phone");
            if (object.has("usong_has_update")) user.usongHasUpdate = object.optBoolean("usong_has_update");
            if (object.has("online")) {
                // getJSONArray sits outside the inner try. A value that is not an array throws
                // into the outer catch, which stops parsing before medal, medalRes and every later
                // key.
                JSONArray onlineArray = object.getJSONArray("online");
                // The array is sized from the JSON array first, so it always has the same length
                // as the JSON array. optInt fills a 0 for any entry that is not numeric: [1, "x",
                // 2] gives {1, 0, 2}.
                user.onlineStatus = new int[onlineArray.length()];
                try {
                    for (int i = 0; i < onlineArray.length(); i++) {
                        user.onlineStatus[i] = onlineArray.optInt(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (object.has("medal")) {
                // As with online, a value that is not an array escapes to the outer catch. A
                // string that fails the cast only ends this list, keeping the medals read before
                // it.
                JSONArray medalArray = object.getJSONArray("medal");
                user.medals = new ArrayList<>();
                try {
                    for (int i = 0; i < medalArray.length(); i++) {
                        user.medals.add((String) medalArray.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (object.has("medalRes")) {
                // Read separately from medal, so its length can differ from medals.
                // buildMedalItems matches the two lists by index and tolerates this one being
                // shorter.
                JSONArray medalResArray = object.getJSONArray("medalRes");
                user.medalResources = new ArrayList<>();
                try {
                    for (int i = 0; i < medalResArray.length(); i++) {
                        user.medalResources.add((String) medalResArray.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (object.has("charm")) user.charm = object.optString("charm");
            if (object.has("cost")) user.cost = object.optString("cost");
            if (object.has("level")) user.level = object.optString("level");
            if (object.has("rid")) user.roomId = object.optString("rid");
            if (object.has("days")) user.days = object.optString("days");
            // Replaces the default role of 10 only when the key is present.
            if (object.has("role")) user.role = object.optInt("role");
            if (object.has("roomType")) user.roomType = object.optString("roomType");
            if (object.has("popular")) user.popular = object.optString("popular");
            if (object.has("issub")) user.subscribed = object.optString("issub");
            if (object.has("symbol")) user.symbol = object.optInt("symbol");
            if (object.has("tag")) user.tag = object.optString("tag");
            if (object.has("avatarFrame")) user.avatarFrame = object.optString("avatarFrame");
            if (object.has("carFrame")) user.carFrame = object.optString("carFrame");
            if (object.has("carDiyJson")) user.carDiyJson = object.optString("carDiyJson");
            if (object.has("in_room")) user.inRoom = object.optInt("in_room");
            if (object.has("isAdventureKing")) user.adventureKing = object.optBoolean("isAdventureKing");
            // hasActiveCp reads askCp from this Gson-built object.
            if (object.has("cp_info")) user.cpInfo = GsonHolder.fromJson(object.getJSONObject("cp_info").toString(), CpInfo.class);
            // A present key always replaces the default constellation, even with an empty string.
            if (object.has("constellation")) user.constellation = object.optString("constellation");
            // getLong throws on a value that is not numeric. The outer catch then leaves
            // infoBgImage, the wealth fields, family, guild and nationalFlag unset.
            if (object.has("regtime")) user.regTime = object.getLong("regtime");
            if (object.has("infoBgImg")) user.infoBgImage = object.getString("infoBgImg");
            if (object.has("wealthLv")) user.wealthLevel = object.optInt("wealthLv", 0);
            if (object.has("wealthExp")) user.wealthExp = object.optLong("wealthExp", 0);
            if (object.has("nextWealthLvExp")) user.nextWealthLevelExp = object.optLong("nextWealthLvExp", 0);
            // Built by hand rather than through Gson, and only family_id, level and tag are read.
            // Keys missing inside the block leave 0 or null in the new FamilyInfo.
            if (object.has("family")) {
                JSONObject family = object.getJSONObject("family");
                user.family = new FamilyInfo();
                if (family.has("family_id")) user.family.familyId = family.optInt("family_id");
                if (family.has("level")) user.family.level = family.optInt("level");
                if (family.has("tag")) user.family.tag = family.optString("tag");
            }

            // Both guild fields are always assigned, using optString, so a key missing inside the
            // block becomes "" here rather than null as in the family block.
            if (object.has("guild")) {
                user.guild = new GuildInfo();
                JSONObject family = object.getJSONObject("guild");
                user.guild.guildTagUrl = family.optString("guildTagUrl");
                user.guild.guildTag = family.optString("guildTag");
            }
            // Read last, so a failure at any earlier key leaves it unset.
            if (object.has("nationalFlag")) user.nationalFlag = object.optString("nationalFlag");
        } catch (Exception ex) {
            // the fields parsed before the failure are kept
        }
        // May be partly filled when the try block stopped early; see the comment in the catch.
        return user;
    }

    /**
     * Empty, null and "null" give 0, and "1024" gives 1024. Any other text, or a value outside the
     * int range such as "3000000000", makes Integer.parseInt throw NumberFormatException to the
     * caller.
     */
    public int getUidAsInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int id = 0;
        if (!TextUtils.isEmpty(uid) && !uid.equals("null")) {
            id = Integer.parseInt(uid);
        }
        return id;
    }


    /**
     * Turns regTime from seconds into milliseconds and asks TimeFormatUtil.daysBetween how far
     * that is from now. A result of exactly 7 still counts as recent.
     */
    public boolean isRegisteredRecently() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // regTime 是秒
        return TimeFormatUtil.daysBetween(regTime * 1000L, System.currentTimeMillis()) <= 7;
    }

    public String getAvatar() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return avatar;
    }

    public String getZone() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return zone;
    }

    /**
     * The literal comes first, so a null subscribed gives false instead of throwing. Only "1" is
     * true, so a value of "2" also gives false here.
     */
    public boolean isSubscribed() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return "1".equals(subscribed);
    }

    /** The follow relation the "issub" value gives: 1 when following, 2 when following each other, 0 otherwise. */
    public int getFollowStatus() {
        return StringFormatter.parseIntOrZero(subscribed);
    }

    public String getNick() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return nick;
    }

    public int getPosition() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return position;
    }

    public int getRole() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return role;
    }

    public String getRoomType() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return roomType;
    }

    /**
     * Parses the stored string into an int. It returns 0 for empty, null or "null" and throws
     * NumberFormatException for any other value that is not numeric.
     */
    public int getSex() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int tmpSex = 0;
        if (!TextUtils.isEmpty(sex) && !sex.equals("null")) tmpSex = Integer.parseInt(sex);
        return tmpSex;
    }

    public String getSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return sign;
    }



    /**
     * The same parse rule as getSex, applied to fansNum, which parseUser reads from "fans".
     */
    public int getFansCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int tmpValue = 0;
        if (!TextUtils.isEmpty(fansNum) && !fansNum.equals("null")) tmpValue = Integer.parseInt(fansNum);
        return tmpValue;
    }

    /**
     * The same parse rule, applied to focusNum, which parseUser reads from "subs".
     */
    public int getFocusCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int tmpValue = 0;
        if (!TextUtils.isEmpty(focusNum) && !focusNum.equals("null"))
            tmpValue = Integer.parseInt(focusNum);
        return tmpValue;
    }

    /**
     * The same parse rule, applied to the "photos" count.
     */
    public int getPhotoCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int tmpValue = 0;
        if (!TextUtils.isEmpty(photoCount) && !photoCount.equals("null"))
            tmpValue = Integer.parseInt(photoCount);
        return tmpValue;
    }

    /**
     * The same parse rule, applied to friendCount. setFriendCount writes a string that this method
     * reads back unchanged.
     */
    public int getFriendCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int tmpValue = 0;
        if (!TextUtils.isEmpty(friendCount) && !friendCount.equals("null"))
            tmpValue = Integer.parseInt(friendCount);
        return tmpValue;
    }

    /**
     * Stores the int as a decimal string, so getFriendCount round-trips it: 5 becomes "5", which
     * reads back as 5.
     */
    public void setFriendCount(int friendCount) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.friendCount = "" + friendCount;
    }

    /**
     * The same parse rule, applied to the "rid" string.
     */
    public int getRoomId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int tmpValue = 0;
        if (!TextUtils.isEmpty(roomId) && !roomId.equals("null")) tmpValue = Integer.parseInt(roomId);
        return tmpValue;
    }

    /**
     * Passes the charm string to StringFormatter.parseLong; this method adds no checks of its own.
     */
    public long getCharmValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return StringFormatter.parseLong(charm);
    }

    public int getApprovalAvatar() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return approvalAvatar;
    }

    /**
     * Returns the field itself, not a copy, so a caller that changes the array changes this user's
     * data. Null when "online" was absent.
     */
    public int[] getOnlineStatus() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return onlineStatus;
    }

    public void setNick(String nick) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.nick = nick;
    }

    public void setPosition(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.position = position;
    }

    public void setRole(int role) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.role = role;
    }

    public void setAvatar(String avatar) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.avatar = avatar;
    }

    public void setApprovalAvatar(int approvalAvatar) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.approvalAvatar = approvalAvatar;
    }

    /**
     * Stores the decimal string, which getSex parses back into the same int.
     */
    public void setSex(int sex) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.sex = "" + sex;
    }

    /**
     * Stores the decimal string, which getUidAsInt parses back into the same int.
     */
    public void setUid(int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.uid = "" + uid;
    }

    public void setSubscribed(String subscribed) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.subscribed = subscribed;
    }

    @O20OptimizationData
    public long optimizeToLong(float optFloat) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long optimizeCharsToLong(char a, char b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float optimizeToFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * False when no couple block was parsed. True only when askCp is exactly 1.
     */
    public boolean hasActiveCp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return cpInfo != null && cpInfo.askCp == 1;
    }

    /**
     * The couple record. It can be built by Gson from cp_info or rebuilt from a Parcel. The Parcel
     * layout is just the sequence in writeToParcel, so a new field must be added at the same
     * position there and in the Parcel constructor, or every later field will be read from the
     * wrong bytes.
     */
    public static final class CpInfo implements Parcelable {

        /**
         * A raw Creator. createFromParcel goes through readCpInfo to the Parcel constructor, and
         * newArray goes through newCpInfoArray.
         */
        public static final Creator<CpInfo> CREATOR = new Creator() {
            @O20OptimizationData
            public transient long optimizationLong;
            @O20OptimizationData
            public transient int optimizationInt;
            @O20OptimizationData
            public transient float optimizationFloat;

            @O20OptimizationData
            public int optimizeLongToInt(long a) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long optimizeIntsToLong(int a, int b) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public void resetOptimization() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public Object createFromParcel(Parcel in) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return readCpInfo(in);
            }

            public CpInfo readCpInfo(Parcel in) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new CpInfo(in);
            }

            public CpInfo[] newCpInfoArray(int size) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new CpInfo[size];
            }

            @Override
            public Object[] newArray(int size) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return newCpInfoArray(size);
            }
        };
        @O20OptimizationData
        public transient char optimizationChar;
        @O20OptimizationData
        public transient long optimizationLong;
        @SerializedName("cp_id")
        public int cpId;
        @SerializedName("cp_uid")
        public int cpUid;
        @SerializedName("ring_id")
        public int ringId;
        @SerializedName("sweet_value")
        public long sweetValue;
        @SerializedName("cp_days")
        public int cpDays;
        @SerializedName("cp_month_rank")
        public int cpMonthRank;

        @SerializedName("cp_bg_chat")
        public String cpBgChat;
        @SerializedName("cp_homepage_bg")
        public String cpHomepageBg;
        @SerializedName("cp_avatar")
        public String cpAvatar;
        @SerializedName("cp_nick")
        public String cpNick;
        @SerializedName("ring_name")
        public String ringName;
        @SerializedName("url_front")
        public String urlFront;
        @SerializedName("url_resource")
        public String urlResource;
        @SerializedName("is_flash")
        public int flash;
        @SerializedName("is_ask_cp")
        public int askCp;
        @SerializedName("avatarFrame")
        public String avatarFrame;
        @SerializedName("cp_lv_info")
        private CpLevelInfo cpLevelInfo;
        @SerializedName("is_radio_free")
        public boolean radioFree;
        @SerializedName("is_video_free")
        public boolean videoFree;
        @SerializedName("isRankHidden")
        public boolean rankHidden;

        @O20OptimizationData
        public float optimizeCharsToFloat(char a, char b) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public void resetOptimization() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        public CpInfo() {

        }

        /**
         * Reads the ints, long and strings in exactly the order writeToParcel writes them. The
         * three booleans come back from single bytes, where any non-zero byte means true.
         */
        public CpInfo(Parcel in) {
            cpId = in.readInt();
            cpUid = in.readInt();
            ringId = in.readInt();
            sweetValue = in.readLong();
            cpDays = in.readInt();
            cpMonthRank = in.readInt();
            cpBgChat = in.readString();
            cpHomepageBg = in.readString();
            cpAvatar = in.readString();
            cpNick = in.readString();
            ringName = in.readString();
            urlFront = in.readString();
            urlResource = in.readString();
            flash = in.readInt();
            askCp = in.readInt();
            avatarFrame = in.readString();
            radioFree = in.readByte() != 0;
            videoFree = in.readByte() != 0;
            rankHidden = in.readByte() != 0;
            // Read last, matching the final writeParcelable. The CpLevelInfo class loader is
            // passed so the nested type can be found.
            cpLevelInfo = in.readParcelable(CpLevelInfo.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 0;
        }

        /**
         * Writes the fields in the order the Parcel constructor expects. Reordering any line here
         * without the same change there corrupts the object when it is read back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            dest.writeInt(cpId);
            dest.writeInt(cpUid);
            dest.writeInt(ringId);
            dest.writeLong(sweetValue);
            dest.writeInt(cpDays);
            dest.writeInt(cpMonthRank);
            dest.writeString(cpBgChat);
            dest.writeString(cpHomepageBg);
            dest.writeString(cpAvatar);
            dest.writeString(cpNick);
            dest.writeString(ringName);
            dest.writeString(urlFront);
            dest.writeString(urlResource);
            dest.writeInt(flash);
            dest.writeInt(askCp);
            dest.writeString(avatarFrame);
            // Booleans go out as a 1 or 0 byte, which the constructor reads back with != 0.
            dest.writeByte((byte) (radioFree ? 1 : 0));
            dest.writeByte((byte) (videoFree ? 1 : 0));
            dest.writeByte((byte) (rankHidden ? 1 : 0));
            // A null cpLevelInfo is written as a null Parcelable, and readParcelable returns it as
            // null.
            dest.writeParcelable(cpLevelInfo, flags);
        }

        public long getSweetValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return sweetValue;
        }

        public void setUrlFront(String urlFront) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.urlFront = urlFront;
        }

        public void setCpNick(String cpNick) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.cpNick = cpNick;
        }

        public void setCpAvatar(String cpAvatar) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.cpAvatar = cpAvatar;
        }

        public void setCpUid(int cpUid) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.cpUid = cpUid;
        }

        public void setSweetValue(long sweetValue) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.sweetValue = sweetValue;
        }

        public void setCpLevelInfo(CpLevelInfo cpLevelInfo) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.cpLevelInfo = cpLevelInfo;
        }

        public CpLevelInfo getCpLevelInfo() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return cpLevelInfo;
        }

        /**
         * Level data for a couple, with a level, a name, a score and the score for the next level.
         * The Parcel order is int, long, string, long (level, score, name, nextScore), which is
         * not the order the fields are declared in. Both Parcel methods follow that order, not the
         * declarations.
         */
        public static final class CpLevelInfo implements Parcelable {

            /**
             * A raw Creator. createFromParcel goes through readCpLevelInfo to the Parcel
             * constructor, and newArray goes through newCpLevelInfoArray.
             */
            public static final Creator<CpLevelInfo> CREATOR = new Creator() {
                @O20OptimizationData
                public transient int optimizationInt;
                @O20OptimizationData
                public transient float optimizationFloat;

                @O20OptimizationData
                public float optimizeIntsToFloat(int a, int b) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @O20OptimizationData
                public void resetOptimization() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                public CpLevelInfo readCpLevelInfo(Parcel in) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return new CpLevelInfo(in);
                }

                @Override
                public Object createFromParcel(Parcel in) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return readCpLevelInfo(in);
                }

                public CpLevelInfo[] newCpLevelInfoArray(int size) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return new CpLevelInfo[size];
                }

                @Override
                public Object[] newArray(int size) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return newCpLevelInfoArray(size);
                }
            };
            @O20OptimizationData
            public transient float optimizationFloat;
            @O20OptimizationData
            public transient char optimizationChar;
            @O20OptimizationData
            public transient long optimizationLong;
            @SerializedName("lv")
            private int level;
            @SerializedName("name")
            private String name;
            @SerializedName("score")
            private long score;
            @SerializedName("next_score")
            private long nextScore;

            public CpLevelInfo() {

            }

            /**
             * Must read level, score, name and nextScore in the same order writeToParcel writes
             * them.
             */
            public CpLevelInfo(Parcel in) {
                level = in.readInt();
                score = in.readLong();
                name = in.readString();
                nextScore = in.readLong();
            }

            @Override
            public int describeContents() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 0;
            }

            public int getLevel() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return level;
            }

            public void setLevel(int level) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                this.level = level;
            }

            public String getName() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return name;
            }

            public void setName(String name) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                this.name = name;
            }

            /**
             * Writes the score before the name. The Parcel constructor reads them back in that
             * same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                dest.writeInt(level);
                dest.writeLong(score);
                dest.writeString(name);
                dest.writeLong(nextScore);
            }

            @O20OptimizationData
            public void resetOptimization() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void optimizeChar(char a) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void optimizeLongs(long a, long b) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }
        }
    }

    /**
     * Family membership. parseUser fills it by hand from three keys, and it can also travel
     * through a Parcel as an int, an int and a string.
     */
    public static final class FamilyInfo implements Parcelable {

        public static final Creator<FamilyInfo> CREATOR = new Creator() {
            @O20OptimizationData
            public transient int optimizationInt;
            @O20OptimizationData
            public transient float optimizationFloat;

            @O20OptimizationData
            public long optimizeIntsToLong(int a, int b) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float optimizeToFloat() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            public FamilyInfo readFamilyInfo(Parcel in) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new FamilyInfo(in);
            }

            @Override
            public Object createFromParcel(Parcel in) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return readFamilyInfo(in);
            }

            public FamilyInfo[] newFamilyInfoArray(int size) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new FamilyInfo[size];
            }

            @Override
            public Object[] newArray(int size) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return newFamilyInfoArray(size);
            }
        };
        @O20OptimizationData
        public transient long optimizationLong;
        @O20OptimizationData
        public transient int optimizationInt;
        @O20OptimizationData
        public transient float optimizationFloat;
        @SerializedName("family_id")
        public int familyId;
        @SerializedName("level")
        public int level;
        @SerializedName("tag")
        public String tag;

        public FamilyInfo() {

        }

        /**
         * Reads familyId, level and tag in the order writeToParcel writes them.
         */
        public FamilyInfo(Parcel in) {
            familyId = in.readInt();
            level = in.readInt();
            tag = in.readString();
        }

        @O20OptimizationData
        public long optimizeLongToLong(long a) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float optimizeIntsToFloat(int a, int b) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float optimizeToFloat() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @Override
        public int describeContents() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            dest.writeInt(familyId);
            dest.writeInt(level);
            dest.writeString(tag);
        }

    }

    /**
     * Guild badge data: a tag image url and a tag text. These are the only two fields sent through
     * a Parcel.
     */
    public static final class GuildInfo implements Parcelable {

        public static final Creator<GuildInfo> CREATOR = new Creator() {
            @O20OptimizationData
            public transient long optimizationLong;
            @O20OptimizationData
            public transient int optimizationInt;
            @O20OptimizationData
            public transient float optimizationFloat;

            @O20OptimizationData
            public float optimizeLongsToFloat(long a, long b) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int optimizeToInt() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float optimizeFloat(float a) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public Object createFromParcel(Parcel in) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return readGuildInfo(in);
            }

            public GuildInfo readGuildInfo(Parcel in) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new GuildInfo(in);
            }

            public GuildInfo[] newGuildInfoArray(int size) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new GuildInfo[size];
            }

            @Override
            public Object[] newArray(int size) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return newGuildInfoArray(size);
            }
        };
        @O20OptimizationData
        public transient char optimizationChar;
        @O20OptimizationData
        public transient long optimizationLong;
        @SerializedName("guildTagUrl")
        public String guildTagUrl;
        @SerializedName("guildTag")
        public String guildTag;

        public GuildInfo() {

        }

        /**
         * Reads the url first, then the tag, matching writeToParcel.
         */
        public GuildInfo(Parcel in) {
            guildTagUrl = in.readString();
            guildTag = in.readString();
        }

        @O20OptimizationData
        public float optimizeCharToFloat(char a) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int optimizeLongsToInt(long a, long b) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @Override
        public int describeContents() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            dest.writeString(guildTagUrl);
            dest.writeString(guildTag);
        }

    }

    /**
     * Visitor counts, kept as strings. parseUser builds this only through Gson from the "view_me"
     * block.
     */
    public static final class ViewMeInfo implements Serializable {
        @O20OptimizationData
        public transient int optimizationInt;
        @O20OptimizationData
        public transient float optimizationFloat;
        @SerializedName("total_view_num")
        public String totalViewNum;
        @SerializedName("new_view_num")
        public String newViewNum;

        @O20OptimizationData
        public void optimizeInt(int a) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long optimizeFloatsToLong(float a, float b) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        public ViewMeInfo() {

        }

    }

    /**
     * Privacy switches, built by Gson from "hiddenSettings". The online and ranking values are
     * strings, converted by getOnline and getRanking; the other switches are ints and are returned
     * as they are.
     */
    public static final class HiddenSettings implements Serializable {
        @O20OptimizationData
        public transient long optimizationLong;
        @O20OptimizationData
        public transient int optimizationInt;
        @O20OptimizationData
        public transient float optimizationFloat;

        @SerializedName("online")
        private String onlineSetting;
        @SerializedName("ranking")
        private String rankingSetting;
        @SerializedName("act_ranking")
        private int actRanking;
        @SerializedName("online_popup")
        private int onlinePopup;
        @SerializedName("ranking_popup")
        private int rankingPopup;
        @SerializedName("refuse_accost")
        private int refuseAccost;

        @O20OptimizationData
        public int optimizeLongToInt(long a) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long optimizeIntsToLong(int a, int b) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long optimizeToLong() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        public String getOnlineSetting() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return onlineSetting;
        }

        public int getOnlinePopup() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return onlinePopup;
        }

        public int getRankingPopup() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return rankingPopup;
        }

        public int getRefuseAccost() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return refuseAccost;
        }

        /**
         * Converts the stored online string through StringFormatter.toInt.
         */
        public int getOnline() {
            return StringFormatter.toInt(onlineSetting);
        }

        /**
         * Converts the stored ranking string through StringFormatter.toInt.
         */
        public int getRanking() {
            return StringFormatter.toInt(rankingSetting);
        }

        public int getActRanking() {
            return actRanking;
        }

        public HiddenSettings() {

        }

    }

    /**
     * VIP data from "vip_info". Only the is_vip value has a getter.
     */
    public static final class VipInfo implements Serializable {
        @O20OptimizationData
        public transient int optimizationInt;
        @O20OptimizationData
        public transient float optimizationFloat;
        @SerializedName("is_vip")
        private int vip;
        @SerializedName("vip_tip")
        private String vipTip;
        @SerializedName("super_like_num")
        private int superLikeNum;
        @SerializedName("chat_coupon_num")
        private int chatCouponNum;

        @O20OptimizationData
        public long optimizeIntsToLong(int a, int b) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int optimizeToInt() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        public VipInfo() {

        }

        /**
         * Returns the stored int as it is, not a boolean, so callers compare it with a number.
         */
        public int isVip() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return vip;
        }

    }

    /**
     * Special-number data. The expiry can come as a formatted string, as a timestamp, or as both.
     */
    public static final class PrettyUidInfo implements Serializable {
        @O20OptimizationData
        public transient long optimizationLong;
        @O20OptimizationData
        public transient int optimizationInt;
        @O20OptimizationData
        public transient float optimizationFloat;
        @SerializedName("uid")
        public String uid;
        @SerializedName("level")
        public int level;
        @SerializedName("expire_time")
        private String expireTime;
        @SerializedName("expire_time_stamp")
        private long expireTimeStamp;

        public PrettyUidInfo() {

        }

        @O20OptimizationData
        public float optimizeLongToFloat(long a) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long optimizeIntsToLong(int a, int b) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int optimizeToInt() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        /**
         * Prefers the timestamp when it is positive. The timestamp is in seconds, so it is
         * multiplied by 1000 before formatting. When the timestamp is 0 or negative, the raw
         * expire_time string is returned, which may be null.
         */
        public String getExpireTime() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            if (expireTimeStamp > 0) {
                return TimeFormatUtil.formatSlashDateTimeSeconds(expireTimeStamp * 1000);
            }
            return expireTime;
        }
    }

    /**
     * Extra profile answers. A non-empty area from here replaces UserDetail.zone during parseUser.
     */
    public static final class ProfileExtra implements Serializable {
        @O20OptimizationData
        public transient int optimizationInt;
        @O20OptimizationData
        public transient float optimizationFloat;
        /**
         * When non-empty, parseUser copies this into UserDetail.zone.
         */
        @SerializedName("area")
        public String area;
        @SerializedName("country")
        public String country;
        @SerializedName("pet")
        public String pet;
        @SerializedName("smoke")
        public String smoke;
        @SerializedName("drink")
        public String drink;
        @SerializedName("job")
        public String job;
        @SerializedName("bodybuilding")
        public String bodybuilding;
        @SerializedName("body")
        public String body;
        @SerializedName("question")
        public String question;
        @SerializedName("content")
        public String content;
        @SerializedName("qid")
        public int questionId;
        @SerializedName("ques_type")
        public int questionType;
        @SerializedName("fc_path")
        public String fcPath;
        @SerializedName("duration")
        public int duration;
        @SerializedName("friend_goal")
        public String friendGoal;
        @SerializedName("default_path")
        public String defaultPath;
        @SerializedName("default_path_temp")
        public String defaultPathTemp;
        @SerializedName("path1")
        public String path1;
        @SerializedName("path2")
        public String path2;
        @SerializedName("path3")
        public String path3;
        @SerializedName("path4")
        public String path4;
        @SerializedName("path5")
        public String path5;

        @O20OptimizationData
        public int optimizeInt() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long optimizeFloatToLong(float a) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        public ProfileExtra() {

        }

        public String getDefaultPath() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return defaultPath;
        }

        public String getPath1() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return path1;
        }

        public String getPath2() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return path2;
        }

        public String getPath3() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return path3;
        }

        public String getPath4() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return path4;
        }

        public String getPath5() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return path5;
        }
    }

    /**
     * Set only by parseUser's "chatBubble" key or by Gson. Null otherwise.
     */
    public String getChatBubble() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return chatBubble;
    }

    /**
     * Works out the sign from a birthday such as "1995-03-21": month 3, day 21 is past 20, so the
     * result is aries. For months 1 to 12 it also writes the result into the constellation field.
     * A null birthday, or one with fewer than three parts, returns the capricornus string and
     * leaves the field as it was.
     */
    public String getConstellationName(String birthday) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (birthday == null) {
            return ResourceUtils.getString(R.string.wastor_capricornus);
        }
        WastorApplication.getInstance();
        // Splitting on "-" expects year, month and day. Extra parts are ignored, so "2000-01-05-x"
        // is read as month 1, day 5.
        String[] infos = birthday.split("-");
        if (infos.length < 3) {
            return ResourceUtils.getString(R.string.wastor_capricornus);
        }
        // Integer.parseInt throws NumberFormatException when the month or day part is not numeric,
        // for example "2000-Jan-05".
        int month = Integer.parseInt(infos[1]);
        int day = Integer.parseInt(infos[2]);
        // Each case compares the day with the last day of the month's first sign. The day itself
        // is never range-checked, so "1995-02-40" gives pisces.
        switch (month) {
            case 1:
                if (day <= 19) {
                    constellation = ResourceUtils.getString(R.string.wastor_capricornus);
                } else {
                    constellation = ResourceUtils.getString(R.string.wastor_aquarius);
                }
                break;
            case 2:
                if (day <= 18) {
                    constellation = ResourceUtils.getString(R.string.wastor_aquarius);
                } else {
                    constellation = ResourceUtils.getString(R.string.wastor_pisces);
                }
                break;
            case 3:
                if (day <= 20) {
                    constellation = ResourceUtils.getString(R.string.wastor_pisces);
                } else {
                    constellation = ResourceUtils.getString(R.string.wastor_aries);
                }
                break;
            case 4:
                if (day <= 19) {
                    constellation = ResourceUtils.getString(R.string.wastor_aries);
                } else {
                    constellation = ResourceUtils.getString(R.string.wastor_taurus);
                }
                break;
            case 5:
                if (day <= 20) {
                    constellation = ResourceUtils.getString(R.string.wastor_taurus);
                } else {
                    constellation = ResourceUtils.getString(R.string.wastor_gemini);
                }
                break;
            case 6:
                if (day <= 21) {
                    constellation = ResourceUtils.getString(R.string.wastor_gemini);
                } else {
                    constellation = ResourceUtils.getString(R.string.wastor_cancer);
                }
                break;
            case 7:
                if (day <= 22) {
                    constellation = ResourceUtils.getString(R.string.wastor_cancer);
                } else {
                    constellation = ResourceUtils.getString(R.string.wastor_leo);
                }
                break;
            case 8:
                if (day <= 22) {
                    constellation = ResourceUtils.getString(R.string.wastor_leo);
                } else {
                    constellation = ResourceUtils.getString(R.string.wastor_virgo);
                }
                break;
            case 9:
                if (day <= 22) {
                    constellation = ResourceUtils.getString(R.string.wastor_virgo);
                } else {
                    constellation = ResourceUtils.getString(R.string.wastor_libra);
                }
                break;
            case 10:
                if (day <= 23) {
                    constellation = ResourceUtils.getString(R.string.wastor_libra);
                } else {
                    constellation = ResourceUtils.getString(R.string.wastor_scorpio);
                }
                break;
            case 11:
                if (day <= 22) {
                    constellation = ResourceUtils.getString(R.string.wastor_scorpio);
                } else {
                    constellation = ResourceUtils.getString(R.string.wastor_sagittarius);
                }
                break;
            case 12:
                if (day <= 21) {
                    constellation = ResourceUtils.getString(R.string.wastor_sagittarius);
                } else {
                    // Days after the 21st of December wrap to capricornus, the same sign as
                    // January days up to the 19th.
                    constellation = ResourceUtils.getString(R.string.wastor_capricornus);
                }
                break;
        }
        // For a month outside 1 to 12 no case runs, so this returns whatever the field held
        // before: the default, the parsed value or an earlier result.
        return constellation;
    }

    /**
     * Returns the same avatar field as getAvatar.
     */
    public String getAvatarUrl() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return avatar;
    }

    public int getInRoom() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inRoom;
    }

    public List<String> getMedals() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return medals;
    }

    /**
     * Pairs each medal url with the resource at the same index. With 3 medals and 2 resources, the
     * third item gets no resource url. A null medals list gives an empty list, never null. The
     * local list named medals hides the field inside this method.
     */
    public List<MedalInfo> buildMedalItems() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List<String> tmpURLs = medals;
        List<String> resURLs = medalResources;
        List<MedalInfo> medals = new ArrayList<>();
        if (tmpURLs != null) {
            int size = tmpURLs.size();
            for (int i = 0; i < size; i++) {
                MedalInfo item = new MedalInfo();
                item.setUrl(tmpURLs.get(i));
                // The size check prevents an IndexOutOfBoundsException when medalResources is
                // shorter than medals.
                if (resURLs != null && resURLs.size() > i) {
                    item.setResource_url(resURLs.get(i));
                }
                medals.add(item);
            }
        }
        return medals;
    }

    /**
     * Empty, null or "null" become 0 before formatting. Any other text that is not numeric makes
     * Long.parseLong throw NumberFormatException. The number is then passed to
     * StringFormatter.formatCount.
     */
    public String getPopularText() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        long tmpPopular = 0;
        if (!StringFormatter.isEmpty(popular) && !popular.equals("null")) tmpPopular = Long.parseLong(popular);
        return StringFormatter.formatCount(tmpPopular);
    }

    public String getAvatarSafe() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!TextUtils.isEmpty(avatar)) {
            return avatar;
        } else {
            return avatar;
        }
    }
}
