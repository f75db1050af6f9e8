package unnamed;

/**
 * The response_data of room.quickStartV1: the room picked for a quick start.
 */
public class RoomInfoResult {
    public RoomInfo roomInfo;
}
