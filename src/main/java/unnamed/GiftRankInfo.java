package unnamed;

import java.util.List;

/**
 * The first page of a moment's gift ranking and the number of senders in all.
 */
public class GiftRankInfo {
    public int total;
    public List<GiftRankItem> list;
}
