package unnamed;

/** The room's lucky 777 state from the room messages; status (kept in type) 1 shows the lucky view. */
public class BingoState {
    public int type;
    public String jumpUrl;
    public float ratio;
    public int bingo;
    public int balance;
}
