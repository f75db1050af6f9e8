package unnamed;

/**
 * Runs 60 s after a room is joined. While the room has not been shared today, it adds the share
 * tip (chat type 14).
 */
public final class RoomTimeoutTask implements Runnable {
    private final RoomCore core;

    public RoomTimeoutTask(RoomCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        RoomProfile room = core.roomInfo;
        if (room == null || !core.isRoomJoined()) {
            return;
        }
        UserSettingsStore store = UserSettingsStore.getInstance();
        if (store.canShareRoomToday(room.getRidValue())) {
            core.addChat(new ChatMessage(new MicSlot(), null, "", 14), true);
        }
    }
}
