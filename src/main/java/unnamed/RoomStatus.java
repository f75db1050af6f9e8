package unnamed;

/**
 * The mode that a room runs in, as {@link RoomCore} holds it: {@link PkPresenter} for the common
 * modes and {@link SingPlaybackController} for KTV (mode type 3). RoomCore hands it the room's
 * changes and asks it for its type; the room screen binds the mode's own view of type V.
 */
public interface RoomStatus<V> {

    int getModeType();

    int getSubMode();

    boolean isIdle();

    void updateRoom(RoomProfile roomInfo);

    void setSelfOnMic(boolean onMic);

    void onRoleChanged(int role);

    void onSpeakEvent(SeatUpdateEvent event);

    void showEmoji(int uid, EmojiInfo emoji, int result);

    void refresh();

    void refreshSeats();

    void onPkStateChanged();

    void detach();

    void destroy();
}
