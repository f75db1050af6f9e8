package unnamed;

/**
 * The room's Ludo game state for the game entrance: state 1 while a game waits for players, 2 while
 * one is played (both show the entrance); gameId is the game that the entrance opens.
 */
public class LudoState {
    public int state;
    public int gameId;
}
