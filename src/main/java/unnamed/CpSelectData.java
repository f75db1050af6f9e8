package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The friends that may be courted (couple.pushCPList): one page of users with their nick, avatar
 * and gender.
 */
public final class CpSelectData {
    /** The user's own name, shown in the no-friends hint. */
    @SerializedName("name")
    public String name;
    @SerializedName("list")
    public List<Item> list;

    public static class Item {
        @SerializedName("uid")
        public int uid;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("gender")
        public int gender;
    }
}
