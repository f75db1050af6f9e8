package unnamed;

import android.widget.FrameLayout;

/**
 * The room's host mode (mode type 9), as {@link RoomCore} sets it when the room switches to it.
 * It has no rounds or playback of its own: it keeps the room, the self user's seat state and role
 * that RoomCore hands it, so the screen and RoomCore can read the mode's type and state.
 */
public class HostMode implements RoomStatus<Object> {
    public static final int MODE_TYPE = 9;

    public RoomProfile roomInfo;
    public boolean selfOnMic;
    public int role;
    /** The room's seat grid while the mode's panel is attached (null when detached). */
    public MicItemAdapter seats;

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
    public void updateRoom(RoomProfile roomInfo) {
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
        if (seats != null) {
            seats.refresh();
        }
    }

    @Override
    public void onPkStateChanged() {
    }

    /** The room screen shows the mode: the seat grid is bound through adapter until detach. */
    public void attach(MsgHostFragment host, FrameLayout frame, MicItemAdapter adapter) {
        if (seats != null && seats != adapter) {
            seats.destroy();
        }
        seats = adapter;
    }

    @Override
    public void detach() {
        if (seats != null) {
            seats.destroy();
            seats = null;
        }
    }

    @Override
    public void destroy() {
        detach();
        roomInfo = null;
    }
}
