package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A moment topic: the header of the topic page, a row of the topic lists, and the topic a new
 * moment is published in (only topicId goes to the server then).
 */
public class DataInfo implements Parcelable {
    public String topicId;
    public String name;
    public String description;
    public String coverUrl;
    public String momentCount;
    public String dynamicCount;
    /**
     * 1 shows the "participate" button on the topic page.
     */
    public int participateEnabled;

    public DataInfo() {
    }

    protected DataInfo(Parcel in) {
        topicId = in.readString();
        name = in.readString();
        description = in.readString();
        coverUrl = in.readString();
        momentCount = in.readString();
        dynamicCount = in.readString();
        participateEnabled = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(coverUrl);
        dest.writeString(momentCount);
        dest.writeString(dynamicCount);
        dest.writeInt(participateEnabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DataInfo> CREATOR = new Creator<DataInfo>() {
        @Override
        public DataInfo createFromParcel(Parcel in) {
            return new DataInfo(in);
        }

        @Override
        public DataInfo[] newArray(int size) {
            return new DataInfo[size];
        }
    };
}
