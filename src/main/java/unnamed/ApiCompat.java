/*
 * Small static wrappers that each pass their arguments to one newer Android framework field or
 * setter: display cutout mode on window layout params, fallback line spacing on a text layout
 * builder, outline shadow colors on a view, SQLite journal mode on open params, and a media
 * session remote user record. None of them checks the device API level, so callers must do that
 * first.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.media.session.MediaSessionManager;
import android.text.StaticLayout;
import android.view.View;
import android.view.WindowManager;

public final class ApiCompat {
    public static void setCutoutModeAlways(WindowManager.LayoutParams paramsCompat) {
        // ALWAYS lets the window extend into the cutout area on every edge.
        paramsCompat.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
    public static void setCutoutModeShortEdges(WindowManager.LayoutParams paramsCompat) {
        // SHORT_EDGES lets the window extend into cutouts only on the short edges of the screen.
        paramsCompat.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
    public static void setLineSpacingFallbacks(StaticLayout.Builder useLineSpacingFromFallbacks, boolean useFallbackLineSpacing) {
        useLineSpacingFromFallbacks.setUseLineSpacingFromFallbacks(useFallbackLineSpacing);
    }
    public static void setAmbientShadowColor(int color, View view) {
        view.setOutlineAmbientShadowColor(color);
    }
    public static void setSpotShadowColor(int color, View view) {
        view.setOutlineSpotShadowColor(color);
    }
    public static void setJournalModeOff(SQLiteDatabase.OpenParams.Builder jmOff) {
        // Journal mode "off" tells SQLite to keep no rollback journal for this database.
        jmOff.setJournalMode("off");
    }

    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(String packageName, int pid, int uid) {
        // Packs the calling package name, process id and user id into one remote caller identity.
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
