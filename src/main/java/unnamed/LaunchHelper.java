package unnamed;

import android.os.SystemClock;

/**
 * Marks the moment the launcher screen starts the app.
 */
public final class LaunchHelper {
    public static long launchTime;

    public static void onLaunch() {
        launchTime = SystemClock.elapsedRealtime();
    }
}
