/*
 * Holds one charm-ranking entry, filled from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcelable; writeToParcel and the Parcel constructor must
 * move the same fields in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class CharmRankInfo implements Parcelable {
    @SerializedName( "uid" ) public int uid;

    @SerializedName( "charmValueS" ) public String charmValueText;

    @SerializedName( "max" ) public int maxValue;

    @SerializedName( "url" ) public String url;

    @SerializedName( "level" ) public int level;

    @SerializedName( "charm" ) public long charm;

    public static final Parcelable.Creator<CharmRankInfo> CREATOR = new Creator<CharmRankInfo>() {
        @Override
        public CharmRankInfo createFromParcel(Parcel in) {
            return new CharmRankInfo(in);
        }

        @Override
        public CharmRankInfo[] newArray(int size) {
            return new CharmRankInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out as uid, charm, maxValue, level, url, charmValueText, which is not declaration
     * order; the Parcel constructor reads them back in exactly this sequence, so a new field must
     * be added at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeLong(charm);
        dest.writeInt(maxValue);
        dest.writeInt(level);
        dest.writeString(url);
        dest.writeString(charmValueText);
    }

    public CharmRankInfo(Parcel in) {
        uid = in.readInt();
        charm = in.readLong();
        maxValue = in.readInt();
        level = in.readInt();
        url = in.readString();
        charmValueText = in.readString();
    }
}
