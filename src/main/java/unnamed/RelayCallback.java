package unnamed;

/** A callback whose result is handed on by CallbackRelay on the thread it was posted to. */
public interface RelayCallback {
    void deliver();
}
