package unnamed;

import android.util.Log;

/** Reports the value a named flag resolved to. */
public final class FlagReporter {
    private FlagReporter() {
    }

    public static void report(String name, boolean enabled) {
        Log.d("FlagReporter", name + "=" + enabled);
    }
}
