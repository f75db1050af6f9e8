package unnamed;

/** A selection panel; its listener hears when it closes. */
public final class SelectionPanel {
    public interface Listener {
        void onClosed();
    }
}
