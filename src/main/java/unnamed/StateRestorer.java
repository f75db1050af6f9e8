package unnamed;

import android.os.Bundle;

/** Hands a restored bundle's states back to the registry entries they were saved for. */
public final class StateRestorer {
    private StateRestorer() {
    }

    public static void restore(StateRestorer restorer, StateRegistry.Entry entry, Bundle saved) {
        entry.state = saved == null ? null : saved.getBundle(entry.key);
    }
}
