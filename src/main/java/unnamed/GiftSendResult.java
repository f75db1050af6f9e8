package unnamed;

/**
 * One gift sent from a moment's gift panel: the receiver, the gift and how many.
 */
public class GiftSendResult {
    public int uid;
    public int giftId;
    public int count;

    public GiftSendResult(int uid, int giftId, int count) {
        this.uid = uid;
        this.giftId = giftId;
        this.count = count;
    }
}
