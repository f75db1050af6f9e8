package unnamed;

import java.util.List;

/**
 * One page of a song's gift ranking (gift.getSongGiftRank): the senders on this page, the totals
 * for the description line and the viewer's own row.
 */
public class GiftRankDetails {
    /** Gifts the song received. */
    public int giftCount;
    /** Users who sent them. */
    public int senderCount;
    public List<RankItem> ranks;
    /** The viewer's own place; a rank of 0 or below means not ranked. */
    public OwnerRank owner_rank;

    public static class OwnerRank {
        public int rank;
        public String nickname;
        public long charmValue;
        public String avatar;
    }
}
