package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.torlarex.wpty.WastorApplication;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Strings and colours of the app. The server config (key "Android") can replace strings: its value
 * is a JSON object from string resource name to text, applied by update() and dropped by reload().
 */
public final class ResourceUtils {

    private static final ConcurrentHashMap<String, String> OVERRIDES = new ConcurrentHashMap<>();

    private ResourceUtils() {
    }

    public static String getString(int resId) {
        if (resId == 0) {
            return "";
        }
        Resources res = WastorApplication.getAppContext().getResources();
        if (!OVERRIDES.isEmpty()) {
            try {
                String text = OVERRIDES.get(res.getResourceEntryName(resId));
                if (text != null) {
                    return text;
                }
            } catch (Resources.NotFoundException ignored) {
            }
        }
        try {
            return res.getString(resId);
        } catch (Resources.NotFoundException e) {
            AppLog.error("ResourceUtils", e);
            return "";
        }
    }

    public static String getStringById(int resId) {
        return getString(resId);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context != null ? context : WastorApplication.getAppContext(), colorRes);
    }

    /** Applies the server's string texts: a JSON object of resource name to text. */
    public static void update(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                OVERRIDES.put(key, object.optString(key));
            }
        } catch (Exception e) {
            AppLog.error("ResourceUtils", e);
        }
    }

    /** Back to the texts of the app's own resources. */
    public static void reload() {
        OVERRIDES.clear();
    }
}
