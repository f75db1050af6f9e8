package unnamed;

/**
 * The presenter behind the heartbeat panel: it redraws single seats of the room's seat list and
 * clears the seats picked in the choice step.
 */
public interface HeartbeatPresenter extends RoomHost {

    void refreshSeat(int position);

    void clearSelection();
}
