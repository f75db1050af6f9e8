package unnamed;

/**
 * The room's host mode (mode type 9), as {@link RoomCore} sets it when the room switches to it.
 * It has no rounds or playback of its own: it keeps the room, the self user's seat state and role
 * that RoomCore hands it, so the screen and RoomCore can read the mode's type and state.
 */
public final class HostMode implements RoomStatus<Object> {
    public static final int MODE_TYPE = 9;

    public RoomInfo3 roomInfo;
    public boolean selfOnMic;
    public int role;

    @Override
    public int getModeType() {
        return MODE_TYPE;
    }

    @Override
    public int getSubMode() {
        return 0;
    }

    @Override
    public boolean isIdle() {
        return roomInfo == null;
    }

    @Override
    public void updateRoom(RoomInfo3 roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public void setSelfOnMic(boolean onMic) {
        this.selfOnMic = onMic;
    }

    @Override
    public void onRoleChanged(int role) {
        this.role = role;
    }

    @Override
    public void onSpeakEvent(SeatUpdateEvent event) {
    }

    @Override
    public void showEmoji(int uid, EmojiInfo emoji, int result) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void refreshSeats() {
    }

    @Override
    public void onPkStateChanged() {
    }

    @Override
    public void detach() {
    }

    @Override
    public void destroy() {
        roomInfo = null;
    }
}
