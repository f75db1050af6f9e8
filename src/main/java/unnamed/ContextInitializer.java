package unnamed;

import android.content.Context;

import androidx.core.util.Consumer;

/**
 * Sets a part up with the application context once, however often it is asked to.
 */
public final class ContextInitializer {
    private final Consumer<Context> setup;
    private boolean initialized;

    public ContextInitializer(Consumer<Context> setup) {
        this.setup = setup;
    }

    public static void initialize(ContextInitializer initializer, Context context) {
        synchronized (initializer) {
            if (initializer.initialized) {
                return;
            }
            initializer.initialized = true;
        }
        initializer.setup.accept(context.getApplicationContext());
    }
}
