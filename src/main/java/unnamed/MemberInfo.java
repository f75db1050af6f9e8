package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One member of a family as the family manage list and the member rows show it: who, with which
 * role (1 owner, 2 deputy, 3 assistant), score and last login.
 */
public final class MemberInfo implements Parcelable {
    public int memberId;
    public int userId;
    public int role;
    public String nickname;
    public String avatar;
    public long score;
    /** 1 when the member logged in today. */
    public int flag;
    /** Last login, in seconds. */
    public long lastSeen;
    /** The deputy slot the member holds in the family's admin row. */
    public int position;

    public MemberInfo() {
    }

    private MemberInfo(Parcel in) {
        memberId = in.readInt();
        userId = in.readInt();
        role = in.readInt();
        nickname = in.readString();
        avatar = in.readString();
        score = in.readLong();
        flag = in.readInt();
        lastSeen = in.readLong();
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(memberId);
        dest.writeInt(userId);
        dest.writeInt(role);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeLong(score);
        dest.writeInt(flag);
        dest.writeLong(lastSeen);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel in) {
            return new MemberInfo(in);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };
}
