/*
 * Data holder for a shared moment: text, share text, picture URLs, song name and URL, the poster's
 * avatar and nickname, and two int ids. Gson field names come from @SerializedName, and Android
 * Parcelable support lets the object travel between components. writeToParcel and the Parcel
 * constructor handle the same nine fields in the same order, and CREATOR routes unparcelling
 * through that constructor. uid has no accessor and is filled only by Gson or the Parcel
 * constructor; shareText has a setter but no getter.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MomentShare implements Parcelable
{
    @O20OptimizationData
    public transient long cacheKey;
    @O20OptimizationData
    public transient int cacheHits;
    @O20OptimizationData
    public transient float cacheRatio;

    /**
     * Gson matches JSON keys through these name strings, so a field can be renamed without
     * changing the JSON keys. Editing a name string changes which key is read or written.
     */
    @SerializedName("momentText") private String momentText;
    @SerializedName("shareText") private String shareText;
    /**
     * Stays null if the JSON lacks the key. writeStringList and createStringArrayList carry a null
     * list across a parcel as null.
     */
    @SerializedName("picArray") private List<String> picArray;
    @SerializedName("songName") private String songName;
    @SerializedName("momentUserAvatar") private String momentUserAvatar;
    @SerializedName("momentUserNick") private String momentUserNick;
    /**
     * Defaults to 0 when the JSON omits the key or the object was made with the no-argument
     * constructor.
     */
    @SerializedName("usid") private int usid;
    @SerializedName("songUrl") private String songUrl;
    @SerializedName("uid") private int uid;
    /**
     * Android's Parcelable contract requires this public static field to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<MomentShare> CREATOR;

    /**
     * Used by Gson and by callers that fill fields through setters; all fields start null or 0.
     */
    public MomentShare() {
    }

    @O20OptimizationData
    public void getCacheWindow(final long n, final long n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int getCacheSize() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long computeCacheRatio(final float n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public String getMomentText() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.momentText;
    }
    public String getMomentUserAvatar() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.momentUserAvatar;
    }

    public String getMomentUserNick() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.momentUserNick;
    }

    public List<String> getPicArray() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the stored list itself rather than a copy, so changes the caller makes show up
        // in this object.
        return this.picArray;
    }

    public String getSongName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.songName;
    }

    public String getSongUrl() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.songUrl;
    }

    public int getUsid() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.usid;
    }

    public void setMomentText(final String momentText) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.momentText = momentText;
    }

    public void setMomentUserAvatar(final String momentUserAvatar) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.momentUserAvatar = momentUserAvatar;
    }

    public void setMomentUserNick(final String momentUserNick) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.momentUserNick = momentUserNick;
    }

    public void setPicArray(final List<String> picArray) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Keeps the caller's list reference without copying it.
        this.picArray = picArray;
    }

    public void setShareText(final String shareText) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.shareText = shareText;
    }

    public void setSongName(final String songName) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.songName = songName;
    }

    public void setSongUrl(final String songUrl) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.songUrl = songUrl;
    }

    public void setUsid(final int usid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.usid = usid;
    }

    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returning 0 declares that no special objects, such as file descriptors, are written.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // This is the wire order: shareText, momentText, picArray, songUrl, songName, avatar,
        // nick, usid, uid. The Parcel constructor must read exactly this sequence, or values land
        // in the wrong fields.
        parcel.writeString(this.shareText);
        parcel.writeString(this.momentText);
        parcel.writeStringList(this.picArray);
        parcel.writeString(this.songUrl);
        parcel.writeString(this.songName);
        parcel.writeString(this.momentUserAvatar);
        parcel.writeString(this.momentUserNick);
        parcel.writeInt(this.usid);
        parcel.writeInt(this.uid);
    }

    static {
        // The typed helpers createFrom and newArrayOf do the work, and the raw-typed overrides
        // delegate to them.
        CREATOR = new Parcelable.Creator() {

            @O20OptimizationData
            public transient int version;
            @O20OptimizationData
            public transient float scale;

            @O20OptimizationData
            public long combine(final int n, final int n2) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public long fallback() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            public MomentShare createFrom(final Parcel parcel) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new MomentShare(parcel);
            }

            @Override
            public Object createFromParcel(final Parcel parcel) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return this.createFrom(parcel);
            }

            public MomentShare[] newArrayOf(final int n) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Returns an array of n null slots, as newArray requires.
                return new MomentShare[n];
            }

            @Override
            public Object[] newArray(final int n) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return this.newArrayOf(n);
            }
        };
    }

    /**
     * Reads fields in the same order writeToParcel writes them, so any reorder on one side must be
     * mirrored on the other.
     */
    public MomentShare(final Parcel parcel) {
        this.shareText = parcel.readString();
        this.momentText = parcel.readString();
        this.picArray = parcel.createStringArrayList();
        this.songUrl = parcel.readString();
        this.songName = parcel.readString();
        this.momentUserAvatar = parcel.readString();
        this.momentUserNick = parcel.readString();
        this.usid = parcel.readInt();
        this.uid = parcel.readInt();
    }
}
