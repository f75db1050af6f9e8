/*
 * A user record that Gson fills by the serialized field names, that Android components can pass as
 * a Parcelable, and that can render an @-mention. Only userId, userName and zone travel through
 * the parcel. The applicant fields and the selected flag are lost when an instance is parcelled
 * and restored. writeToParcel and the Parcel constructor must read and write the same fields in
 * the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class UserInfo implements Parcelable, StringPredicate, Displayable {
    @O20OptimizationData
    public transient float weight;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long stamp;
    @SerializedName("userId")
    public String userId;
    @SerializedName("userName")
    public String userName;
    @SerializedName("zone")
    public String zone;
    // The applicant fields that the family apply list (ApplyUserAdapter) shows.
    @SerializedName("avatar")
    public String avatarUrl;
    @SerializedName("nick")
    public String nickname;
    /** Last login, in seconds. */
    @SerializedName("login_time")
    public long loginTime;
    @SerializedName("noble_level")
    public int nobleLevel;
    @SerializedName("medals")
    public java.util.List<String> medals;
    @SerializedName("wealth_level")
    public int wealthLevel;
    /** Whether the applicant is ticked in the list; local only. */
    public transient boolean selected;

    public UserInfo(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

@O20OptimizationData
public long getTimestamp() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
}

public Spannable buildMention() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The mention is the user name with an @ in front and a space on each side, e.g. " @user1
        // ". test compares against the same text.
        return TextStyler.toSpannable(StringFormatter.format(" @%s ", userName), this);
    }

    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Null fields survive the trip, since Parcel strings may be null.
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.zone);
    }
@O20OptimizationData
public int rank(float entropy) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
}
@O20OptimizationData
public int compareChars(char a, char b) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
}
    /**
     * Leaves every field at its default, which gives Gson a no-argument constructor to build
     * instances with.
     */
    public UserInfo() {
    }

    public UserInfo(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.zone = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild parcelled instances and to allocate
     * typed arrays. Both overrides forward to helper methods that do the work.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @O20OptimizationData
        public transient int hits;
        @O20OptimizationData
        public transient float scale;
@O20OptimizationData
public int getHitCount() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
}
@O20OptimizationData
public float getScale(float mass) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1f;
}
        public UserInfo read(Parcel source) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new UserInfo(source);
        }

        @Override
        public UserInfo createFromParcel(Parcel source) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return read(source);
        }

        public UserInfo[] createArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Every slot of the returned array starts as null.
            return new UserInfo[size];
        }

        @Override
        public UserInfo[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return createArray(size);
        }
    };

    @Override
    public boolean test(String input) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns true for any string other than this user's exact mention text, and throws
        // NullPointerException on null input. The comparison is exact and case-sensitive, so "
        // @user1" without the trailing space counts as different.
        return !input.equals(StringFormatter.format(" @%s ", userName));
    }
}
