package unnamed;

/** The room's current game (its type, status and players) from the room messages, shown by the room view. */
public class GameState {
    public int gameType;
    public int status;
    public String players;
}
