package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One sender in a moment's gift ranking: who, at which rank, and the value of the gifts sent.
 */
public class GiftRankItem {
    @SerializedName(value = "uid", alternate = "userId")
    public int uid;
    public String nick;
    public String avatar;
    public int rank;
    @SerializedName(value = "giftValue", alternate = "hot")
    public int giftValue;
}
