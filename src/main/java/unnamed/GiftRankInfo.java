package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The first page of a moment's gift ranking and the number of senders in all: the answer of
 * gift.getSongGiftRank that GiftRankDetails reads under its own names.
 */
public class GiftRankInfo {
    @SerializedName(value = "total", alternate = "senderCount")
    public int total;
    @SerializedName(value = "list", alternate = "ranks")
    public List<GiftRankItem> list;
}
