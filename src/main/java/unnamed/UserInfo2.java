package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class UserInfo2 implements Parcelable {
    public static final Parcelable.Creator<UserInfo2> CREATOR = new Parcelable.Creator<UserInfo2>() {
        public UserInfo2 createFromParcel(Parcel parcel) {
            return new UserInfo2(parcel);
        }

        public UserInfo2[] newArray(int i) {
            return new UserInfo2[i];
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
     * Writes userId, nickName, then avatarUrl. The Parcel constructor must read in exactly this
     * order.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.userId);
        parcel.writeString(this.nickName);
        parcel.writeString(this.avatarUrl);
    }

    /**
     * Leaves every field at its default, null or 0, until filled.
     */
    public UserInfo2() {
    }

    /**
     * Reads in the same order as writeToParcel; any change to one must be made in the other.
     */
    public UserInfo2(Parcel parcel) {
        this.userId = parcel.readInt();
        this.nickName = parcel.readString();
        this.avatarUrl = parcel.readString();
    }
}
