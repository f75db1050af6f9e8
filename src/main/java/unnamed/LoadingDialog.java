package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The one app-wide progress dialog: show() over an activity, dismiss() from anywhere. A second
 * show() replaces the first.
 */
public final class LoadingDialog {

    private static Dialog current;

    public LoadingDialog() {
    }

    public static void show(Context context) {
        show(context, null, false);
    }

    public static void show(Context context, int textRes) {
        show(context, ResourceUtils.getString(textRes), false);
    }

    public static void show(Context context, int textRes, boolean cancelable) {
        show(context, ResourceUtils.getString(textRes), cancelable);
    }

    public static void show(Context context, String text) {
        show(context, text, false);
    }

    public static synchronized void show(Context context, String text, boolean cancelable) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dismiss();
        Dialog dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp(16);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.parseColor("#CC222222"));
        content.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(text)) {
            TextView label = new TextView(context);
            label.setText(text);
            label.setTextColor(Color.WHITE);
            content.addView(label);
        }
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        current = dialog;
        try {
            dialog.show();
        } catch (Exception e) {
            AppLog.error("LoadingDialog", e);
            current = null;
        }
    }

    public static void showLoading(Context context) {
        show(context);
    }

    public static void showLoading(Context context, int textRes) {
        show(context, textRes);
    }

    public static void showLoading(Context context, int textRes, boolean cancelable) {
        show(context, textRes, cancelable);
    }

    public static void showDefault(Context context) {
        show(context);
    }

    public static void showTransparentProgressDialog(Context context) {
        show(context);
    }

    public static void showWithRes(Context context, int textRes, boolean cancelable) {
        show(context, textRes, cancelable);
    }

    public static void showWithText(Context context, String text, boolean cancelable) {
        show(context, text, cancelable);
    }

    public static void showMessage(Context context, String text, boolean cancelable) {
        show(context, text, cancelable);
    }

    public static void showWithMessage(Context context, int textRes) {
        show(context, textRes);
    }

    public static synchronized void dismiss() {
        Dialog dialog = current;
        current = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                AppLog.error("LoadingDialog", e);
            }
        }
    }

    public static void hide() {
        dismiss();
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static void hideLoading() {
        dismiss();
    }

    public static void hideTransparentProgressDialog() {
        dismiss();
    }
}
