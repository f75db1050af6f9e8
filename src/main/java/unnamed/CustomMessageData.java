package unnamed;

/**
 * Working object built beside the room and game cards while a received custom message is bound.
 */
public class CustomMessageData {
}
