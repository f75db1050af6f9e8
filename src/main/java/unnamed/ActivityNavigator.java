package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
            AppLog.error("ActivityNavigator", e);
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
            AppLog.error("ActivityNavigator", e);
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

    /** The wallet: coin balance and buying coins. */
    public static void openWallet(Context context) {
        startActivitySafely(context, new Intent().setClassName(context, "com.torlarex.wpty.page.pays.WastorPayApprovalActivity"));
    }

    /**
     * Opens a link: a web page in the app's web screen, any other scheme (the app's own deep links
     * included) through the activity that handles it.
     */
    public static void openUrl(Context context, String url) {
        if (context == null || url == null || url.trim().isEmpty()) {
            return;
        }
        String link = url.trim();
        if (link.toLowerCase().startsWith("http://") || link.toLowerCase().startsWith("https://")) {
            startActivitySafely(context, new Intent()
                    .setClassName(context, "com.torlarex.wpty.page.activity.WastorWebViewActivity")
                    .putExtra("base_webview_url", link));
        } else {
            startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.getPackageName()));
        }
    }

    /** Opens the app's web screen with the bundle's extras: its base_webview_url and what the page reads. */
    public static void openUrlFromBundle(Context context, Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }
        startActivitySafely(context, new Intent()
                .setClassName(context, "com.torlarex.wpty.page.activity.WastorWebViewActivity")
                .putExtras(bundle));
    }

    /**
     * Opens what a push payload or a message link names: a page description ({"page", "datas"})
     * as an app://gotoPage link, any other text as a link; an empty payload just opens the app.
     */
    public static void jumpFromJson(String data) {
        Activity top = getTopActivity();
        Context context = top != null ? top : com.torlarex.wpty.WastorApplication.getAppContext();
        String link = data == null ? "" : data.trim();
        if (link.isEmpty() || "{}".equals(link)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                startActivitySafely(context, launch);
            }
        } else if (link.startsWith("{")) {
            openUrl(context, "app://gotoPage?data=" + Uri.encode(link));
        } else {
            openUrl(context, link);
        }
    }

    /** A tapped banner: opens the link that its content holds (nothing without one). */
    public static void openBanner(Context context, BannerInfo banner) {
        if (banner != null) {
            openUrl(context, banner.content);
        }
    }

    /** Opens the system settings page of the given package. */
    public static void openAppSettings(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        startActivitySafely(context, intent);
    }

    /** A notice from the IM service: its title and message on the task-notice screen. */
    public static void openNoticeDialog(Context context, String title, String msg) {
        startActivitySafely(context, new Intent()
                .setClassName(context, "com.torlarex.wpty.page.activity.WastorTaskNoticeActivity")
                .putExtra("extra_title", title)
                .putExtra("extra_msg", msg));
    }

    /** A changed CP relation level, shown on the CP notify screen. */
    public static void openCpResNotify(Context context, java.io.Serializable relation) {
        startActivitySafely(context, new Intent()
                .setClassName(context, "com.torlarex.wpty.page.activity.WastorCpResNotifyActivity")
                .putExtra("extra_info", relation));
    }
}
