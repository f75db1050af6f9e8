/*
 * Holds a linked user's id, nickname, avatar URL and a status value. Gson fills it from JSON
 * through the SerializedName keys, and it is passed between components as a Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class FbLinkUser implements Parcelable {
    public static final Parcelable.Creator<FbLinkUser> CREATOR = new Parcelable.Creator<FbLinkUser>() {
        public FbLinkUser createFromParcel(Parcel parcel) {
            return new FbLinkUser(parcel);
        }

        public FbLinkUser[] newArray(int i) {
            return new FbLinkUser[i];
        }
    };
    @SerializedName("avatar")
    private String avatarUrl;
    @SerializedName("fb2status")
    private int fb2Status;
    @SerializedName("nick")
    private String nickName;
    @SerializedName("uid")
    private int userId;

    public int describeContents() {
        return 0;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public int getFb2Status() {
        return this.fb2Status;
    }

    public String getNickName() {
        return this.nickName;
    }

    public int getUserId() {
        return this.userId;
    }

    /**
     * The order is userId, nickName, avatarUrl and must match the Parcel constructor; fb2Status is
     * not written, so a copy read back from a Parcel has it at 0.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.userId);
        parcel.writeString(this.nickName);
        parcel.writeString(this.avatarUrl);
    }

    /**
     * No-argument constructor gives Gson an instance to fill.
     */
    public FbLinkUser() {
    }

    public FbLinkUser(Parcel parcel) {
        this.userId = parcel.readInt();
        this.nickName = parcel.readString();
        this.avatarUrl = parcel.readString();
    }
}
