package unnamed;

import android.os.Bundle;

/** Saved states, each kept under its own key. */
public final class StateRegistry {
    private StateRegistry() {
    }

    /** One key's state: filled in from the saved bundle when the state is restored. */
    public static final class Entry {
        public final String key;
        public Bundle state;

        public Entry(String key) {
            this.key = key;
        }
    }
}
