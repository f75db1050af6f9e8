package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts screens without letting a missing activity crash the caller, and keeps the stack of open
 * activities (filled by the application's lifecycle callbacks).
 */
public final class ActivityNavigator {

    public static final List<Activity> activityStack = new ArrayList<>();

    private ActivityNavigator() {
    }

    public static void startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger2.error("ActivityNavigator", e);
        }
    }

    public static void start(Context context, Intent intent) {
        startActivitySafely(context, intent);
    }

    public static void startActivity(Context context, Intent intent) {
        startActivitySafely(context, intent);
    }

    public static void startActivityForResultSafe(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger2.error("ActivityNavigator", e);
        }
    }

    /** The most recently created activity that is still open, or null. */
    public static Activity getTopActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** Finishes every open activity. */
    public static void clearActivityStack() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    public static boolean isActivityRunning(String className) {
        for (Activity activity : activityStack) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** Opens the system settings page of the given package. */
    public static void openAppSettings(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        startActivitySafely(context, intent);
    }
}
