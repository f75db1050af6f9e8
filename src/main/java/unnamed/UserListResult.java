package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of mall.giveAwayUserList: the users a store product can be given to.
 */
public final class UserListResult {

    @SerializedName("list")
    private List<SelectableUser> users;

    public List<SelectableUser> getUsers() {
        return users;
    }

    public static final class SelectableUser {

        @SerializedName("uid")
        private int userId;

        @SerializedName("nick")
        private String nickname;

        @SerializedName("avatar")
        private String avatarUrl;

        public int getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
