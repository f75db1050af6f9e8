package unnamed;

/**
 * The room's call-fans (gather) settings from the room messages: whether the owner may call the fans in, the
 * call in progress and its limits. {@link RoomCore} resets it when the room is left.
 */
public class CallSettings {
    public int display;
    public int disabled = 1;
    public int status;
    public int fansCount;
    public int goalNum = 20;
    public int callTimesADay = 1;
    public int onceCallTime = 1800;
    /** SystemClock.elapsedRealtime() at which the call in progress ends. */
    public long endTime;
    /** Whether the owner was already told to call the fans in this room. */
    public boolean notified;
    public int gatherState;
    public int gatherCount;

    public void reset() {
        display = 0;
        disabled = 1;
        status = 0;
        fansCount = 0;
        goalNum = 20;
        callTimesADay = 1;
        onceCallTime = 1800;
        endTime = 0L;
        notified = false;
        gatherState = 0;
        gatherCount = 0;
    }
}
