package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of room.getUserVipMedal: the room membership a user holds in a room, shown on the
 * user card as a coloured label.
 */
public final class RankData {
    @SerializedName("membership")
    public Membership membership;

    public Membership getMembership() {
        return membership;
    }

    public static final class Membership {
        @SerializedName("name")
        public String name;
        @SerializedName("color")
        public String color;

        public String getName() {
            return name;
        }

        public String getColor() {
            return color;
        }
    }
}
