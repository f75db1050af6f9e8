package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a moment feed (moment.recomV3, moment.follow, moment.song, moment.topic), with the
 * cursor that the next moment.recomV3 request sends back.
 */
public class PageResponse {
    public List<MomentPost> items;
    @SerializedName("next_normal_index")
    public int lastKeyOffset;
    @SerializedName("next_priority_index")
    public int lastKeyLimit;

    public List<MomentPost> getList() {
        return items;
    }

    public int getLastKeyOffset() {
        return lastKeyOffset;
    }

    public int getLastKeyLimit() {
        return lastKeyLimit;
    }
}
