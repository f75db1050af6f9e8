package unnamed;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Lays the activity out behind the status and navigation bars and paints both bars.
 */
public final class SystemBarsHelper {

    public static void apply(Activity activity, BarStyle statusBar, BarStyle navigationBar) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBar.color);
        window.setNavigationBarColor(navigationBar.color);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(statusBar.darkIcons);
        controller.setAppearanceLightNavigationBars(navigationBar.darkIcons);
    }
}
