package unnamed;

/**
 * The room's magic box (turntable) state from the room messages; status (kept in count) 1 or 2 shows the
 * turntable in the game panel and the game center.
 */
public class LotteryInfo {
    public int count;
    public String jumpUrl;
    public float ratio;
}
