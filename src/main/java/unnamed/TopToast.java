/*
 * Shows a short message in a PopupWindow below a given view and closes it after 2000 ms. The
 * popup, its text view, the main-looper handler and the dismiss runnable are all static and shared
 * by every caller. The popup is built once, on the first show, with the first caller's context,
 * and is reused after that. A show request that arrives while the popup is visible is dropped, not
 * queued. The dismiss listener cancels the pending timer, so the scheduled close and an early
 * close never conflict.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TopToast {

    /**
     * Null until the first showToast. It then keeps the first caller's context for as long as the
     * class holds it.
     */
    public static BasePopupWindow popup;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so that removeCallbacks in the dismiss listener matches exactly
     * the runnable posted by showToast.
     */
    public static final DismissRunnable dismissTask = new DismissRunnable();
    /**
     * Assigned together with popup in createPopup. showToast relies on it being non-null whenever
     * popup is non-null.
     */
    public static TextView textView = null;

    @O20OptimizationData
    public transient int offset;
    @O20OptimizationData
    public transient float alpha;

    public final static class DismissRunnable implements Runnable {

        @O20OptimizationData
        public transient long delay;

        @O20OptimizationData
        public transient float ratio;

        @O20OptimizationData
        public transient int count;

        @Override
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Skips popups that are already closed, so a timer that fires after an early dismiss
            // does nothing.
            if (TopToast.getPopup() != null && TopToast.getPopup().isShowing()) {
                try {
                    TopToast.getPopup().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @O20OptimizationData public int getDuration() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData public int getDelayFor(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData public int getFadeRatio(float from, float to) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

    }

    public static DismissRunnable getDismissTask() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return TopToast.dismissTask;
    }

    public static Handler getHandler() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return TopToast.handler;
    }

    public static PopupWindow getPopup() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return TopToast.popup;
    }

    private static void createPopup(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        // The cast requires the root of wastor_top_toast to be a LinearLayout. Inflating with a
        // null parent leaves layout sizing to the popup.
        View rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.wastor_top_toast, null);
        TopToast.textView = (TextView) rootView.findViewById(R.id.wastor_top_toast_tv);

        popup = new BasePopupWindow(context);
        popup.setContentView(rootView);
        popup.setBackgroundDrawable(context.getResources().getDrawable(R.color.wastor_bg_red_95a));
        popup.setOutsideTouchable(false);
        popup.setAnimationStyle(R.style.WastorAnimation_Message);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @O20OptimizationData
            public transient long stamp;

            @O20OptimizationData
            public transient int level;

            @O20OptimizationData
            public transient float factor;

            @O20OptimizationData
            public int levelFor(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float scaleFor(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0f;
            }

            @O20OptimizationData
            public long getStamp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onDismiss() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Removing the pending close means that, if the popup closes early and is shown
                // again, the old timer cannot cut the new message short.
                TopToast.getHandler().removeCallbacks(TopToast.getDismissTask());
            }
        });
    }

    /**
     * Resolves the text through ResourceUtils, then follows the same path as showToast.
     */
    public static void showToastById(Context context, View parent, int stringRes) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String text = ResourceUtils.getStringById(stringRes);
        showToast(context, parent, text);
    }

    public static void showToast(Context context, View parent, String content) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TopToast.popup == null) {
            createPopup(context);
        }

        PopupWindow currentPopup = TopToast.popup;
        // When the popup is already visible, the new content is ignored, and the current message
        // and its timer are left as they are.
        if (currentPopup != null && !currentPopup.isShowing()) {

            TopToast.textView.setText(content);

            TopToast.popup.showAsDropDown(parent, 0, 0);
            // Each successful show schedules its own close 2000 ms later on the main looper.
            TopToast.handler.postDelayed(dismissTask, 2000L);
        }
    }

    @O20OptimizationData public void adjustOffset(int x, int y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData public float getAlpha() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

}
