/*
 * Carries one song record between JSON and Android parcels. Gson fills the fields by their
 * serialized names, writeToParcel flattens them, and CREATOR rebuilds an instance through the
 * Parcel constructor. Writing and reading must handle the same six values in the same order: an
 * int, four strings, then an int. The transient marker fields and the annotated helpers take no
 * part in either path.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class KtvSong implements Parcelable {

    @O20OptimizationData
    public transient char markerChar;

    @O20OptimizationData
    public transient long markerLong;

    /**
     * Maps JSON key "id" and is the first value parceled.
     */
    @SerializedName("id")
    public int songId;

    @SerializedName("artist")
    public String artist;

    @SerializedName("name")
    public String name;

    @SerializedName("path_lyric")
    public String pathLyric;

    @SerializedName("path_mp3")
    public String pathMp3;

    /**
     * Maps JSON key "total" and is the last value parceled.
     */
    @SerializedName("total")
    public int totalCount;

    /**
     * Android looks up this static field by name to unparcel KtvSong objects; createFromParcel and
     * newArray each hand the work to a helper.
     */
    public static final Parcelable.Creator<KtvSong> CREATOR = new Parcelable.Creator<KtvSong>() {
        @O20OptimizationData
        public transient long markerLong;
        @O20OptimizationData
        public transient int markerInt;
        @O20OptimizationData
        public transient float markerFloat;

        @O20OptimizationData
        public long longsToLong(long l, long l1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int constantInt() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public void acceptFloat(float f) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        public KtvSong readSong(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new KtvSong(parcel);
        }

        // Returns an array of the requested size with every element null, ready to be filled.
        public KtvSong[] newSongArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new KtvSong[size];
        }

        @Override
        public KtvSong createFromParcel(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Goes through readSong to the Parcel constructor, so the read order is defined only
            // in that constructor.
            return this.readSong(parcel);
        }

        @Override
        public KtvSong[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.newSongArray(size);
        }

    };

    /**
     * Leaves the strings null and the ints 0 until Gson or other code fills them.
     */
    public KtvSong() {}

    @O20OptimizationData
    public int constantInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long longToLong(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // This order must match the Parcel constructor exactly: id, artist, name, lyric path, mp3
        // path, total. Swapping two strings would silently exchange their values on the reading
        // side, and swapping an int with a string would misread the stream.
        parcel.writeInt(this.songId);
        parcel.writeString(this.artist);
        parcel.writeString(this.name);
        parcel.writeString(this.pathLyric);
        parcel.writeString(this.pathMp3);
        parcel.writeInt(this.totalCount);
    }

    /**
     * Reads in the same order writeToParcel wrote; a null string that was written comes back as
     * null.
     */
    public KtvSong(Parcel parcel) {
        this.songId = parcel.readInt();
        this.artist = parcel.readString();
        this.name = parcel.readString();
        this.pathLyric = parcel.readString();
        this.pathMp3 = parcel.readString();
        this.totalCount = parcel.readInt();
    }
}
