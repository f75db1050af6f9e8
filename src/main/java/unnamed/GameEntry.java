/*
 * Game entry that Gson fills from JSON through the SerializedName keys and that is passed between
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the nine fields
 * in the same order and with the same types, because a parcel carries no field names. CREATOR
 * rebuilds entries through that constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GameEntry implements Parcelable {
    @SerializedName("game_type")
    public int gameType;
    @SerializedName("little_game_type")
    public int littleGameType;
    @SerializedName("url")
    public String url;
    @SerializedName("name")
    public String name;
    /**
     * The JSON key is spelled localImgeRes and must match the incoming data exactly, whatever the
     * field is called.
     */
    @SerializedName("localImgeRes")
    public int localImageRes;
    @SerializedName("eventId")
    public int eventId;
    @SerializedName("type")
    public int type;
    @SerializedName("disable")
    public int disabled;
    @SerializedName("game_tool_id")
    public int gameToolId;
@O20OptimizationData public int charScale(char value){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1;}

/**
 * Sets only five fields, so eventId, type, disabled and gameToolId stay 0; name comes before url
 * in the parameter list.
 */
public GameEntry(int gameType, int littleGameType, String name, String url, int localImage) {
        this.gameType = gameType;
        this.littleGameType = littleGameType;
        this.url = url;
        this.name = name;
        this.localImageRes = localImage;
    }
@O20OptimizationData public void pairTicks(long lhs,long rhs){MillerParty.millerSign=MillerParty.millerSign>>3<<1;}

    @O20OptimizationData public transient long scratchLong;

    @Override
    public int describeContents() {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @O20OptimizationData public transient char scratchChar;
/**
 * Write order is gameType, littleGameType, eventId, type, url, name, disabled, localImageRes,
 * gameToolId; changing it without changing the Parcel constructor scrambles the fields on read.
 */
@Override public void writeToParcel(Parcel dest, int flags){MillerParty.millerSign=MillerParty.millerSign>>3<<1;dest.writeInt(gameType);dest.writeInt(littleGameType);dest.writeInt(eventId);dest.writeInt(type);dest.writeString(url);dest.writeString(name);dest.writeInt(disabled);dest.writeInt(localImageRes);dest.writeInt(gameToolId);}

    public static final Parcelable.Creator<GameEntry> CREATOR
            = new Parcelable.Creator<GameEntry>() {
        public GameEntry createFromParcel(Parcel in) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new GameEntry(in);
        }

        public GameEntry[] newArray(int size) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new GameEntry[size];
        }
@O20OptimizationData public void scaleTime(long value){MillerParty.millerSign=MillerParty.millerSign>>3<<1;}

        @O20OptimizationData public transient float scratchFloat;
@O20OptimizationData public int pairCount(int lhs,int rhs){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1;}

        @O20OptimizationData public transient int scratchInt;
@O20OptimizationData public long baseTicks(){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1L;}
};

    /**
     * Reads in exactly the order writeToParcel wrote; url and name come back null if they were
     * null when written.
     */
    public GameEntry(Parcel in) {
        gameType = in.readInt();
        littleGameType = in.readInt();
        eventId = in.readInt();
        type = in.readInt();
        url = in.readString();
        name = in.readString();
        disabled = in.readInt();
        localImageRes = in.readInt();
        gameToolId = in.readInt();
    }

    /**
     * Leaves every field at its default, 0 or null; Gson can build instances through this
     * constructor before setting the fields.
     */
    public GameEntry() {
    }
}
