package unnamed;

import android.content.Intent;

import androidx.core.util.Consumer;

/**
 * Hands a received intent to its handler on the thread the dispatch runs on.
 */
public final class IntentDispatcher {
    private final Consumer<Intent> handler;

    public IntentDispatcher(Consumer<Intent> handler) {
        this.handler = handler;
    }

    public static void dispatch(IntentDispatcher dispatcher, Intent intent) {
        dispatcher.handler.accept(intent);
    }
}
