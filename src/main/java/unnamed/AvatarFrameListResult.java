package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user's avatar frames (mall.getUserAvatarFrame): each frame with its name, image, the days left
 * and how many the user holds.
 */
public class AvatarFrameListResult {
    @SerializedName("frames")
    private List<AvatarInfo> frames;

    public List<AvatarInfo> getFrames() {
        return frames;
    }

    /** Never null: an answer without frames gives an empty list. */
    public List<AvatarInfo> frames() {
        return frames == null ? java.util.Collections.<AvatarInfo>emptyList() : frames;
    }

    public static class AvatarInfo {
        @SerializedName("name")
        private String name;
        @SerializedName("url")
        private String avatarUrl;
        @SerializedName("days")
        private int days;
        @SerializedName("count")
        private int count;

        public String getName() {
            return name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getDays() {
            return days;
        }

        public int getCount() {
            return count;
        }
    }
}
