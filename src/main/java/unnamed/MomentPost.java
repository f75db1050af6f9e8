/*
 * Holds one moment entry as Gson binds it from JSON: the poster's profile, the post text and
 * media, its counters, and its room and music details, with nested RoomMember, GiftTopUser and
 * MusicInfo records for the lists and objects inside it. Gson fills the private fields by their
 * SerializedName keys. Callers then read them through getters or the few public fields, and update
 * the like, comment, subscription, photo and id values through setters. Every method, including
 * equals and hashCode, first rewrites the shared static MillerParty.millerSign, so each call
 * changes that global value whichever instance it is made on. Equality and hashing use a single
 * user key, chosen by the video-user flag.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MomentPost implements Serializable {
    /**
     * Transient fields are skipped by Java serialization and, by default, by Gson, so they are
     * never bound from JSON and come back as zero after deserialization.
     */
    @O20OptimizationData
    public transient char optimizationFlag;
    
    @O20OptimizationData
    public transient long optimizationStamp;
    
    /**
     * A key missing from the JSON leaves its field at the Java default: 0 for numbers and null for
     * strings, lists and nested objects.
     */
    @SerializedName("charm")
    private int charm;
    
    /**
     * Gson matches the key text exactly, so this field binds only to the key spelled as written
     * here.
     */
    @SerializedName("is_subcribe")
    private int subscribed;
    
    @SerializedName("isLike")
    private int like;
    
    @SerializedName("real_flag")
    private int realFlag;
    
    @SerializedName("is_video_user")
    private int videoUser;
    
    /**
     * Public fields such as this one are read directly, without the millerSign update that every
     * getter performs.
     */
    @SerializedName("rid")
    public int roomId;
    
    @SerializedName("video_url")
    private String videoUrl;
    
    /**
     * For a declared List type Gson builds an ArrayList of RoomMember from the JSON array, or
     * leaves null when the key is absent.
     */
    @SerializedName("list")
    private List<RoomMember> members;
    
    @SerializedName("is_vip")
    private int vip;
    
    @SerializedName("in_room")
    private int inRoom;
    
    @SerializedName("tpinfo")
    private MusicInfo musicInfo;
    
    /**
     * - 用户uid
     */
    @SerializedName("uid")
    private int uid;
    
    /**
     * - 用户Id
     */
    @SerializedName("usid")
    private int usid;
    
    /**
     * - 用户昵称
     */
    @SerializedName("nick")
    private String nick;
    
    @SerializedName("sex")
    private int sex;
    
    /**
     * - 年龄
     */
    @SerializedName("age")
    private int age;
    
    /**
     * - 地区
     */
    @SerializedName("zone")
    private String zone;
    
    /**
     * - 用户头像
     */
    @SerializedName("avatar")
    private String avatar;
    
    @SerializedName("desc")
    private String desc;
    
    @SerializedName("type")
    private int type;
    
    @SerializedName("typename")
    private String typeName;
    
    @SerializedName("smalltype")
    private int smallType;
    
    @SerializedName("smalltypename")
    private String smallTypeName;
    
    /**
     * - 唱歌个数
     */
    @SerializedName("singcnt")
    private int singcnt;
    
    @SerializedName("likes")
    private int likes;
    
    @SerializedName("comments")
    private int comments;
    
    /**
     * - 照片列表
     */
    @SerializedName("photo")
    private ArrayList<String> photos;
    
    @SerializedName("bottle")
    private String bottle;
    
    @SerializedName("like_flag")
    private int likeFlag;
    
    @SerializedName("status")
    private int status;
    
    @SerializedName("model")
    private int model;
    
    @SerializedName("noble_level")
    public int nobleLevel;
    
    @SerializedName("coins")
    private int coins;
    
    @SerializedName("us_addtime")
    private long Datatime;
    
    /**
     * - 聊天金币
     */
    @SerializedName("chat_coin")
    private int chatCoin;
    
    @SerializedName("avatar_frame")
    private String avatarFrame;
    
    @SerializedName("giftTop3")
    private ArrayList<GiftTopUser> giftTop3;
    
    @SerializedName("img_url")
    private String img_url;
    
    @SerializedName("content")
    private String content;
    
    @SerializedName("fromAvatar")
    private String fromAvatar;
    
    @SerializedName("fromUid")
    private int fromUid;
    
    @SerializedName("from_usid")
    private int fromUserId;
    
    @SerializedName("fromUrl")
    private String fromUrl;
    
    @SerializedName("baseDuration")
    private int baseDuration;
    
    @SerializedName("baseSex")
    private int baseSex;
    
    @SerializedName("themeType")
    public int themeType;
    
    @SerializedName("actId")
    public int actId;
    
    @SerializedName("clientType")
    public int clientType;
    
    @SerializedName("actInfo")
    public PartyInfo actInfo;
    
    @SerializedName("chorus_count")
    private int chorusCount;
    
    @SerializedName("weekRank")
    private int weekRank;
    
    @SerializedName("censor_id")
    public int censorId;
    
    @SerializedName("name")
    private String name;
    
    @SerializedName("artist")
    private String artist;
    
    @SerializedName("lyric_first")
    private String lyricFirst;
    
    @SerializedName("lyric_second")
    private String lyricSecond;
    
    @SerializedName("music_id")
    private int musicId;
    
    /**
     * As with is_subcribe, only the exact key text shown binds this field.
     */
    @SerializedName("is_vioce_sweetheart")
    private int voiceSweetheart;
    
    /**
     * Bound from a JSON array of numbers; the array object itself is handed out by getOnline.
     */
    @SerializedName("online")
    private int[] online;
    
    @O20OptimizationData
    public long version() {
        // Arithmetic shift right by three, then left by one, which always clears the low bit: 40
        // becomes 5 then 10, -9 becomes -2 then -4, and 7 becomes 0, so positive values shrink
        // with repeated calls.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
    
    /**
     * The argument is discarded; the only effect is the shared shift.
     */
    @O20OptimizationData
    public void stamp(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
    
    public String getAvatarFrame() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return avatarFrame;
    }
    
    /**
     * Returns the stored ArrayList itself under the List type, so changes made by the caller show
     * up in this post.
     */
    public List<GiftTopUser> getGiftTop3() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return giftTop3;
    }
    
    public MusicInfo getTpInfo() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return musicInfo;
    }
    
    public int getUid() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return uid;
    }
    
    /**
     * Returns the isLike field, which is separate from likeFlag and from the likes count; each of
     * the three has its own setter and none updates the others.
     */
    public int getTouchResult() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return like;
    }
    
    public int getUserId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return usid;
    }
    
    public int getAge() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return age;
    }
    
    /**
     * Only an exact value of 1 counts as a video user; 0, 2 or any other value gives false. equals
     * and hashCode use the same test.
     */
    public boolean judge() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return videoUser == 1;
    }
    
    public int getType() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return type;
    }
    
    public String getArtist() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return artist;
    }
    
    @Override
    public boolean equals(Object object) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this == object) {
            return true;
        }
        // Compares exact classes; because the class is final, this matches an instanceof test
        // apart from the null check.
        if (object == null || MomentPost.class != object.getClass()) {
            return false;
        }
        // video users are matched by uid, everyone else by usid
        MomentPost other = (MomentPost) object;
        // Posts whose video-user flags differ are never equal, even when their uid or usid values
        // match.
        if ((this.videoUser == 1) != (other.videoUser == 1)) {
            return false;
        }
        // Example: two video-user posts with uid 7 and usid 3 and 9 are equal; the same two
        // without the flag are not, because their usid values differ.
        return this.videoUser == 1 ? this.uid == other.uid : this.usid == other.usid;
    }
    
    @Override
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Hashes the same key that equals compares, so equal posts hash alike: Objects.hash(7) is
        // 31 + 7 = 38. setUid and setUserId change this key, so a post changed while it is a hash
        // set element or map key lands in the wrong bucket.
        return videoUser == 1 ? Objects.hash(uid) : Objects.hash(usid);
    }
    
    public String getBottle() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return bottle;
    }
    
    public List<String> getPhotos() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return photos;
    }
    
    public int getInRoom() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inRoom;
    }
    
    /**
     * Stores the caller's list reference, so later changes the caller makes to that list are seen
     * here.
     */
    public void setPhotos(ArrayList<String> photos) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.photos = photos;
    }
    
    public int getSubscribed() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return subscribed;
    }
    
    public int getCharm() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return charm;
    }
    
    public int getSex() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return sex;
    }
    
    public String getAvatar() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return avatar;
    }
    
    public String getName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return name;
    }
    
    public List<RoomMember> getMembers() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return members;
    }
    
    public long getDatatime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return Datatime;
    }
    
    public int getLikeFlag() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return likeFlag;
    }
    
    public int getVoiceSweetheart() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return voiceSweetheart;
    }
    
    public int getLikes() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return likes;
    }
    
    public String getNick() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return nick;
    }
    
    public int[] getOnline() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return online;
    }
    
    public String getZone() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return zone;
    }
    
    public int getComments() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return comments;
    }
    
    /**
     * 描述文本，连续的多个换行合并为一个
     */
    public String getDescription() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Null, empty and whitespace-only text all come back as "", so the result is never null.
        if (TextUtils.isEmpty(desc)) return "";
        String convert = desc.trim();
        // Only runs of '\n' match; a "\r\n\r\n" sequence is left alone because each '\r' breaks
        // the run. The pattern is compiled on every call.
        Matcher m = Pattern.compile("\\n{2,}").matcher(convert);
        // Example: "  a\n\n\nb\n " trims to "a\n\n\nb" and collapses to "a\nb".
        return m.replaceAll("\n");
    }
    
    public void setLikeFlag(int likeFlag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.likeFlag = likeFlag;
    }
    
    /**
     * Sets the count only; like and likeFlag are left unchanged.
     */
    public void setLikes(int likes) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.likes = likes;
    }
    
    public void setLike(int like) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.like = like;
    }
    
    /**
     * uid is the identity key for video users, so changing it can change equals and hashCode.
     */
    public void setUid(int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.uid = uid;
    }
    
    /**
     * Writes the usid field, which is the identity key for posts without the video-user flag.
     */
    public void setUserId(int userId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.usid = userId;
    }
    
    public void setSubscribed(int subscribed) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.subscribed = subscribed;
    }
    
    public void setTpInfo(MusicInfo tpInfo) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.musicInfo = tpInfo;
    }
    
    public void setComments(int comments) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.comments = comments;
    }
    
    /**
     * One element of the members list. Its uid is a String while the outer post's uid is an int,
     * so comparing the two needs a conversion. It implements Serializable so that a post holding
     * these lists can itself be serialized.
     */
    public static final class RoomMember implements Serializable {
        @O20OptimizationData
        public transient int optimizationIndex;
        
        @O20OptimizationData
        public transient float optimizationScale;
        
        /**
         * - 用户uid
         */
        @SerializedName("uid")
        private String uid;
        
        /**
         * - 用户昵称
         */
        @SerializedName("nick")
        private String nick;
        
        /**
         * - 用户头像
         */
        @SerializedName("avatar")
        private String avatar;
        
        /**
         * - 房间ID
         */
        @SerializedName("rid")
        private int rid;
        
        /**
         * Bound from the in_roomX key, which is separate from the outer post's in_room key.
         */
        @SerializedName("in_roomX")
        private int inRoomX;
        
        /**
         * Both arguments are ignored and the result is always 1.
         */
        @O20OptimizationData
        public int measure(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
        
        /**
         * Always returns 1.0 after the shared shift.
         */
        @O20OptimizationData
        public float scale() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }
        
        public String getAvatar() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return avatar;
        }
        
        public String getNick() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return nick;
        }
        
        public String getUid() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return uid;
        }
        
        public int getRoom() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return rid;
        }
        
        /**
         * Returns inRoomX, bound from in_roomX.
         */
        public int getInRoom() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return inRoomX;
        }
    }
    
    /**
     * One entry of giftTop3. birthday, zone and sex are all kept as strings, and only avatar, uid
     * and nick have getters here.
     */
    public static final class GiftTopUser implements Serializable {
        @O20OptimizationData
        public transient int optimizationIndex;
        
        @O20OptimizationData
        public transient float optimizationScale;
        
        @SerializedName("uid")
        private String uid;
        @SerializedName("nick")
        private String nick;
        
        @SerializedName("avatar")
        private String avatar;
        
        @SerializedName("birthday")
        private String birthday;
        
        @SerializedName("zone")
        private String zone;
        @SerializedName("sex")
        private String sex;
        
        /**
         * Always returns 1 after the shared shift.
         */
        @O20OptimizationData
        public long version() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
        
        /**
         * The argument is ignored and the result is always 1.0.
         */
        @O20OptimizationData
        public float scale(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }
        
        public String getAvatar() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return avatar;
        }
        
        public String getUid() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return uid;
        }
        
        public String getNick() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return nick;
        }
    }
    
    /**
     * Bound from the tpinfo object of a post. id and musicId come from separate keys, and getId
     * and setId work only on id.
     */
    public static final class MusicInfo implements Serializable {
        @O20OptimizationData
        public transient int optimizationIndex;
        
        @O20OptimizationData
        public transient float optimizationScale;
        
        @SerializedName("id")
        private int id;
        
        @SerializedName("musicId")
        private int musicId;
        
        @SerializedName("name")
        private String name;
        
        /**
         * Neither argument is used; the only effect is the shared shift, as in reset.
         */
        @O20OptimizationData
        public void adjust(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
        
        @O20OptimizationData
        public void reset() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
        
        public int getId() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return id;
        }
        
        public String getName() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return name;
        }
        
        /**
         * Setters here change only this MusicInfo, which getTpInfo hands out without copying, so
         * the change is seen through the post that holds it.
         */
        public void setId(int id) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.id = id;
        }
        
        public void setName(String name) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.name = name;
        }
    }
}
