/*
 * Every overload ends in show(Context, CharSequence). That method drops empty text, switches to
 * the application context and shows a short toast on the main thread, posting there when called
 * from another thread. Resource ids are resolved through ResourceUtils first, and numeric codes
 * are shown as their decimal text.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.torlarex.wpty.WastorApplication;

/**
 * Short toasts from any thread; an empty text shows nothing.
 */
public final class AppToast {

    /**
     * Bound to the main looper, so posted toasts run on the UI thread whatever thread called show.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppToast() {
    }

    public static void show(Context context, CharSequence text) {
        // Null and empty text both return here, including a resource that resolved to an empty
        // string.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The application context keeps the toast from holding an activity; a null context falls
        // back to the app's own.
        final Context target = context != null ? context.getApplicationContext() : WastorApplication.getAppContext();
        // Toast needs a thread with a Looper, so callers off the main thread post instead of
        // showing directly. The lambda keeps the same CharSequence, so changes made to it before
        // the post runs are shown.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(target, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(target, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(Context context, int resId) {
        show(context, ResourceUtils.getString(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTextToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToastText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showSuccessToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showShort(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    /** Shows the text, or the string resource when the text is empty. */
    public static void showMessage(Context context, String title, String text, int resId) {
        // For example, empty text with a resource id shows that resource's string, while the text
        // "Saved" shows "Saved".
        show(context, TextUtils.isEmpty(text) ? ResourceUtils.getString(resId) : text);
    }

    public static void show(Context context, String title, String text, int resId) {
        showMessage(context, title, text, resId);
    }

    public static void showTipToast(Context context, String title, String text, int resId) {
        showMessage(context, title, text, resId);
    }

    public static void showTextRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showResToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastResource(Context context, int resId) {
        show(context, resId);
    }

    /** Shows a server result code that has no text of its own. */
    public static void showErrorCode(Context context, int code) {
        // Code 404 appears as the toast "404".
        show(context, String.valueOf(code));
    }

    public static void showErrorToast(Context context, int code) {
        showErrorCode(context, code);
    }

    /**
     * Same as showErrorCode, but for long codes, which String.valueOf prints in full.
     */
    public static void showCodeToast(Context context, long code) {
        show(context, String.valueOf(code));
    }
}
