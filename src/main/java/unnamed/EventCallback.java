package unnamed;

/**
 * Observer of a login that LoginManager starts: EventManager calls it with the login state
 * (1 success, 0 failure), the reason code and the server's message.
 */
public interface EventCallback {
    void onEvent(int code, int reason, String info);
}
