package unnamed;

/**
 * A gift effect shown on one mic user's seat; RoomCore caches it by the user's uid.
 */
public class MagicInfo {
    public RoomGiftInfo gift;
    public MicSlot user;
    public MicSlot fromUser;
    public long duration;
    public long startTime;
    /** SystemClock.elapsedRealtime() at which the effect ends. */
    public long endTime;
    public boolean active;
    public boolean animated;

    /** True for an effect that is still showing. */
    public static boolean isValid(MagicInfo info) {
        return info != null && info.active;
    }
}
