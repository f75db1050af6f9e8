package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of Action/Family.getMemberSimpleList: the member strip of the family home and the
 * number of applications waiting.
 */
public final class FamilyUserItem {
    @SerializedName("users")
    private List<FamilyUserInfo> users;
    @SerializedName("pending_count")
    private String pendingCount;

    public List<FamilyUserInfo> getUsers() {
        return users;
    }

    public String getPendingCount() {
        return pendingCount;
    }

    public static final class FamilyUserInfo {
        @SerializedName("uid")
        private String userId;
        @SerializedName("avatar")
        private String avatarUrl;

        public String getUserId() {
            return userId;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
