package unnamed;

import com.torlarex.wparty.kroom.entity.WastorKConfessionResult;

import java.util.List;

/**
 * The heartbeat mode's panel as its mode sees it: the host seat, the step bar, and the progress
 * bar and level animation over each pair of seats.
 */
public interface HeartbeatPanelView {

    /** One state per pair of seats, 1 while the pair is matched. */
    void updateProgress(List<Integer> scores);

    void onStepChanged(SeatListProvider.Step step);

    void onSelectionChanged(List<Integer> heartbeatUserList);

    /** Shows the step controls to room managers only. */
    void setStepVisible(int roomRole);

    /** The host's voice volume; null stops the voice wave. */
    void onCountdownState(SeatUpdateEvent event);

    void onHostChanged();

    void setActive(boolean active);

    /** Flies a gift effect from the host's avatar. */
    void showAvatarEffect(RoomGiftInfo effect);

    void show();

    void onConfessions(List<WastorKConfessionResult> results);

    void release();

    /** Plays a blessing face on the host seat when it holds targetUserId. */
    void onBlessing(int targetUserId, EmojiInfo emoji, int imageIndex);

    void onRoomUsers(List<MicSlot> users);
}
