package unnamed;

import android.content.Context;

/** Keeps the application context for views that are built before the app hands it out. */
public final class ContextUtils {
    private static Context appContext;

    private ContextUtils() {
    }

    public static void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
