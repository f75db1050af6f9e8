package unnamed;

/** Watches a state and hears each update. */
public final class StateWatcher {
    public interface Listener {
        void onUpdate(StateUpdate update);
    }
}
