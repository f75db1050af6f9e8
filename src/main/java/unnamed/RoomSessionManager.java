package unnamed;

/**
 * Voice while a prompt is up: outside the room screen, a dialog that asks the user something
 * pauses the room's voice until it closes. While the room screen is open (between {@link #init}
 * and {@link #release}) dialogs leave the voice as it is.
 */
public final class RoomSessionManager {
    private static final RoomSessionManager INSTANCE = new RoomSessionManager();

    private boolean roomScreenOpen;
    private boolean paused;

    private RoomSessionManager() {
    }

    public static RoomSessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        roomScreenOpen = true;
        onDialogClosed();
    }

    /** Safe to call twice for one close of the room screen. */
    public synchronized void release() {
        roomScreenOpen = false;
    }

    public synchronized void notifyDialogShown() {
        if (!roomScreenOpen && !paused && RoomCore.getInstance().isRoomJoined()) {
            paused = true;
            RoomCore.getInstance().postToMsgHandler(this);
        }
    }

    public synchronized void onDialogClosed() {
        if (paused) {
            paused = false;
            RoomCore.getInstance().releasePauseToken(this);
        }
    }
}
