package unnamed;

/**
 * One sender in a moment's gift ranking: who, at which rank, and the value of the gifts sent.
 */
public class GiftRankItem {
    public int uid;
    public String nick;
    public String avatar;
    public int rank;
    public int giftValue;
}
