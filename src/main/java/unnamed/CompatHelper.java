/*
 * Static one-line wrappers around Android framework calls that exist only from API level 29: a
 * blend-mode color filter, turning off force-dark on a view and status-bar contrast enforcement on
 * a window, binding a service with callbacks run on an executor, and saving styleable attribute
 * data on a CoordinatorLayout. Each wrapper may only be reached on a device running API 29 or
 * higher.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class CompatHelper {

    public static void noOpCompat() {
    }

    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }

    public static void disableStatusBarContrastEnforcement(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /**
     * Always binds with BIND_AUTO_CREATE, so the service is created if it isn't running; the
     * ExecutorService is used only as the Executor that runs the connection callbacks.
     */
    public static boolean bindServiceOnExecutorService(Context context, Intent service,
            ServiceConnection conn, ExecutorService executorService) {
        return context.bindService(service, Context.BIND_AUTO_CREATE, executorService, conn);
    }

    public static boolean bindServiceWithExecutor(Context context, Intent service,
            ServiceConnection conn, int flags, Executor executor) {
        return context.bindService(service, flags, executor, conn);
    }

    /**
     * Passes defStyleAttr in the default-style-attribute slot and 0 as the default style resource,
     * the reverse of saveAttributeDataDefaultOrder below.
     */
    public static void saveAttributeDataReverseOrder(CoordinatorLayout coordinatorLayout,
            Context context,
            int[] parsedAttrs, AttributeSet attrs,
            TypedArray a,
            int defStyleAttr) {
        coordinatorLayout.saveAttributeDataForStyleable(context, parsedAttrs, attrs, a, defStyleAttr, 0);
    }

    /**
     * Passes 0 as the default style attribute and the caller's value as the default style
     * resource.
     */
    public static void saveAttributeDataDefaultOrder(CoordinatorLayout coordinatorLayout,
            Context context,
            int[] parsedAttrs, AttributeSet attrs,
            TypedArray a,
            int defStyleAttr) {
        coordinatorLayout.saveAttributeDataForStyleable(context, parsedAttrs, attrs, a, 0, defStyleAttr);
    }


}
