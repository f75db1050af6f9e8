package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * What the server holds for courting a friend (couple.getFriendInfo): the default confession text.
 */
public final class CpInfo {
    @SerializedName("desc")
    private String desc;

    public String getDesc() {
        return desc;
    }
}
