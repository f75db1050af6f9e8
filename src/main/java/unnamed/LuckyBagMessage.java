package unnamed;

/**
 * A lucky bag sent in the room: the room state keeps the latest one ({@link RoomCore#luckyBagInfo}) for the bag
 * icon, and a type-39 chat message carries one as its msgObject.
 */
public class LuckyBagMessage {
    public int bagId;
    public int prizeType;
    public int subType;
    public int count;
    /** SystemClock.elapsedRealtime() at which the bag can be opened. */
    public long endTimeMillis;
    public String content;
}
