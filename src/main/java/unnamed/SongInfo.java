/*
 * Song metadata that can be filled in three ways: by Gson through the SerializedName keys, by
 * fromJson reading an org.json object by hand, or from a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in one identical order, and CREATOR builds instances through
 * that constructor. fromJson uses some keys that differ from the Gson ones, so the two JSON paths
 * accept different input.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 歌曲元信息实体。
 */
public final class SongInfo implements Parcelable
{
    /* — 字段 — */
    @SerializedName("isPlaying") public boolean playing = false;
    /**
     * Gson reads this from "id", the same key fromJson uses.
     */
    @SerializedName("id")          public String id;
    @SerializedName("uid")         private String userId;
    @SerializedName("path")        private String path;
    @SerializedName("create_at")   private String createAt;
    /**
     * Gson maps "songname" here, while fromJson reads "name".
     */
    @SerializedName("songname")    private String songName;
    /**
     * Gson maps "singer" here, while fromJson reads "artist".
     */
    @SerializedName("singer")      private String singer;
    @SerializedName("duration")    private String duration;
    @SerializedName("lyric_first") private String lyricFirst;
    @SerializedName("lyric_second")private String lyricSecond;
    @SerializedName("type")        private int    type;
    @SerializedName("tags")        private String[] tags;
    @SerializedName("likes")       private int likes;
    @SerializedName("like_flag")   private int likeFlag;
    @SerializedName("smalltype")   private String smallType;

    /* — 构造 — */
    public SongInfo() { }

    /**
     * 工厂方法：从 JSON 解析。
     */
    public static SongInfo fromJson(JSONObject json) throws JSONException
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SongInfo info = new SongInfo();
        // Each key is optional. An absent key leaves its field at the default, null for strings
        // and 0 for numbers, and tags and playing are never read here.
        if (json.has("id"))          info.id = json.getString("id");
        if (json.has("uid"))         info.userId = json.getString("uid");
        if (json.has("path"))        info.path = json.getString("path");
        if (json.has("create_at"))   info.createAt = json.getString("create_at");
        if (json.has("name"))        info.songName = json.getString("name");
        if (json.has("artist"))      info.singer = json.getString("artist");
        if (json.has("lyric_first"))  info.lyricFirst = json.getString("lyric_first");
        if (json.has("lyric_second")) info.lyricSecond = json.getString("lyric_second");
        // type arrives as a string and is parsed; a non-numeric value throws
        // NumberFormatException, not the declared JSONException.
        if (json.has("type"))  info.type = Integer.parseInt(json.getString("type"));
        if (json.has("duration")) info.duration = json.getString("duration");
        if (json.has("smalltype")) info.smallType = json.getString("smalltype");
        if (json.has("likes")) info.likes = json.getInt("likes");
        if (json.has("like_flag")) info.likeFlag = json.getInt("like_flag");
        return info;
    }
    @O20OptimizationData public transient int sampleInt;
    @O20OptimizationData public int sampleIntMethod(int value){ MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1;}
    @O20OptimizationData public void sampleFloatMethod(float first, float second) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; }   @O20OptimizationData public transient float sampleFloat;
    /* — Parcelable — */
    @Override public int describeContents() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;return 0; }

    @Override public void writeToParcel(Parcel dest, int flags)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // playing is written as one byte, 1 or 0, and the constructor reads any nonzero byte back
        // as true.
        dest.writeByte(playing ? (byte)1 : (byte)0);
        // The order from here on must match the reads in SongInfo(Parcel); a new field has to go
        // at the same position in both.
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(path);
        dest.writeString(createAt);
        dest.writeInt(type);
        dest.writeString(duration);
        dest.writeString(lyricFirst);
        dest.writeString(lyricSecond);
        // A null tags array is accepted here, and createStringArray restores it as null.
        dest.writeStringArray(tags);
        dest.writeString(songName);
        dest.writeString(singer);
        dest.writeString(smallType);
        dest.writeInt(likes);
        dest.writeInt(likeFlag);
    }

    /**
     * Reads the values back in exactly the order writeToParcel writes them; for example, type is
     * the sixth value, right after createAt.
     */
    public SongInfo(Parcel in)
    {
        this.playing = in.readByte() != 0;
        this.id      = in.readString();
        this.userId  = in.readString();
        this.path    = in.readString();
        this.createAt= in.readString();
        this.type    = in.readInt();
        this.duration = in.readString();
        this.lyricFirst = in.readString();
        this.lyricSecond= in.readString();
        this.tags    = in.createStringArray();
        this.songName= in.readString();
        this.singer  = in.readString();
        this.smallType = in.readString();
        this.likes = in.readInt();
        this.likeFlag = in.readInt();
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>()
    {
        @O20OptimizationData public transient long sampleLong;
        @O20OptimizationData public transient int sampleInt;
        @O20OptimizationData public transient float sampleFloat;

        @O20OptimizationData public int compareLongs(long first, long second)
        { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1; }

        @O20OptimizationData public void reset()
        { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; }

        @O20OptimizationData public int scaleFloat(float value)
        { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1; }

        // Delegates to the Parcel constructor, so the read order is defined in one place only.
        @Override public SongInfo createFromParcel(Parcel source)
        { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return new SongInfo(source); }

        // Returns an array of the requested size with every slot null.
        @Override public SongInfo[] newArray(int size)
        { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return new SongInfo[size]; }
    };
}
