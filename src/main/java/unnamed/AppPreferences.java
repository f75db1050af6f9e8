package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlarex.wpty.WastorApplication;

/**
 * Small app settings kept in shared preferences: the day the user closed the notification tip.
 */
public final class AppPreferences {
    private static final AppPreferences INSTANCE = new AppPreferences();

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return WastorApplication.getAppContext().getSharedPreferences("wastor_app_preferences", Context.MODE_PRIVATE);
    }

    public void saveNoticeTipCloseTime(String day) {
        preferences().edit().putString("notice_tip_close_time", day).apply();
    }
}
