/*
 * Data holder for one emoji entry, filled from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle fields in the same order: groupId, name, filter, iconUrl, faceId, actionUrls,
 * delayEnabled, positionRandom, images, level. Adding or moving a field means changing both
 * together, or later values are read into the wrong fields. CREATOR rebuilds instances through the
 * Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmojiInfo implements Parcelable {
    /**
     * The raw Creator's createFromParcel and newArray forward to typed helpers, so unmarshalling
     * goes through the Parcel constructor and arrays are real EmojiInfo arrays.
     */
    public static final Parcelable.Creator<EmojiInfo> CREATOR = new Parcelable.Creator() {
        @O20OptimizationData
        public transient long longSeed;
        @O20OptimizationData
        public transient int intSeed;
        @O20OptimizationData
        public transient float floatSeed;

        @O20OptimizationData
        public long longMark() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int intMark(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float floatPairMark(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        public EmojiInfo createEmojiInfo(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new EmojiInfo(parcel);
        }

        public EmojiInfo[] newEmojiArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new EmojiInfo[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.createEmojiInfo(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.newEmojiArray(size);
        }
    };
    @O20OptimizationData
    public transient char charSeed;
    @O20OptimizationData
    public transient long longSeed;
    @SerializedName("groupId")
    public String groupId;
    @SerializedName("name")
    public String name;
    @SerializedName("level")
    public int level;
    @SerializedName("filter")
    public String filter;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("faceId")
    public int faceId;
    @SerializedName("actionUrls")
    public List<String> actionUrls;
    @SerializedName("delayEnabled")
    public boolean delayEnabled;
    @SerializedName("positionRandom")
    public int positionRandom;
    @SerializedName("images")
    public String images;

    /**
     * Leaves every field at its Java default until Gson or a caller fills it.
     */
    public EmojiInfo() {
    }

    @O20OptimizationData
    public float floatMark() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int intMark(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dest.writeString(this.groupId);
        dest.writeString(this.name);
        dest.writeString(this.filter);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.faceId);
        // The list is rebuilt on the reading side by createStringArrayList.
        dest.writeStringList(this.actionUrls);
        // The boolean travels as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte((byte) (this.delayEnabled ? 1 : 0));
        dest.writeInt(this.positionRandom);
        dest.writeString(this.images);
        // level is declared third but written last, and the constructor reads it last to match.
        dest.writeInt(this.level);
    }

    public EmojiInfo(Parcel in) {
        this.groupId = in.readString();
        this.name = in.readString();
        this.filter = in.readString();
        this.iconUrl = in.readString();
        this.faceId = in.readInt();
        this.actionUrls = in.createStringArrayList();
        this.delayEnabled = in.readByte() != 0;
        this.positionRandom = in.readInt();
        this.images = in.readString();
        this.level = in.readInt();
    }
}
