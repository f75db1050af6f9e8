package unnamed;

import androidx.core.app.NotificationManagerCompat;

import com.torlarex.wpty.WastorApplication;

/**
 * Whether the user lets the app post notifications.
 */
public final class NotificationUtils {

    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(WastorApplication.getAppContext()).areNotificationsEnabled();
    }
}
