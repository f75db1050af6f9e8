package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of the family's month tops (Action/Family.getMonthActiveTop, getMonthCharmTop,
 * getMonthWealthTop): the ranked members, first place first.
 */
public final class RankListResponse {
    @SerializedName("list")
    private List<RankItem> rankList;

    public List<RankItem> getRankList() {
        return rankList;
    }

    public static final class RankItem {
        @SerializedName("uid")
        private String userId;
        @SerializedName("avatar")
        private String avatar;

        public String getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
