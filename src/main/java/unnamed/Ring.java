/*
 * A ring record that Gson fills from JSON by its serialized names and that can be passed between
 * components as a Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A CP ring (keepsake) of the couple's ring cabinet; status 1 is the ring in use.
 */
public class Ring implements Parcelable {
    @SerializedName("gid")
    public int ringId;
    @SerializedName("name")
    public String name;
    @SerializedName("desc")
    public String description;
    @SerializedName("img")
    public String imageUrl;
    @SerializedName("status")
    public int status;
    /** 1 when the ring plays its flash effect. */
    @SerializedName("effect")
    public int effect;

    /**
     * No-argument constructor, used by Gson and by code that fills the public fields itself.
     */
    public Ring() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: an int, three strings, then
     * two ints. Adding or moving a field in one method but not the other shifts every later value.
     */
    protected Ring(Parcel in) {
        ringId = in.readInt();
        name = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        status = in.readInt();
        effect = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ringId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeInt(status);
        dest.writeInt(effect);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Ring> CREATOR = new Creator<Ring>() {
        @Override
        public Ring createFromParcel(Parcel in) {
            return new Ring(in);
        }

        @Override
        public Ring[] newArray(int size) {
            return new Ring[size];
        }
    };
}
