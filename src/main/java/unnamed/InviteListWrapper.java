package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The response_data of room.getApplyMicList: the users applying for a seat.
 */
public class InviteListWrapper {
    @SerializedName("list")
    private List<InviteItem> applyList;

    public List<InviteItem> getApplyList() {
        return applyList;
    }

    public void setApplyList(List<InviteItem> applyList) {
        this.applyList = applyList;
    }
}
