package unnamed;

import android.os.Build;

/** Checks of the running Android version. */
public final class VersionUtils {
    private VersionUtils() {
    }

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
