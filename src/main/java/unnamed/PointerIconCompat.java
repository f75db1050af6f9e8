/*
 * Wraps an Android PointerIcon so callers can hold one on any API level. On API 24 and up, create
 * loads a system icon by id. Below that, the wrapper holds null.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.PointerIcon;

public final class PointerIconCompat {


    public static PointerIconCompat create(Context paramContext, int paramInt) {
        if (Build.VERSION.SDK_INT >= 24) {
            return new PointerIconCompat(PointerIconCompat.Api24Impl.getSystemIcon(paramContext, paramInt));
        }
        return new PointerIconCompat(null);
    }

    public final PointerIcon icon;

    private PointerIconCompat(PointerIcon paramPointerIcon) {
        this.icon = paramPointerIcon;
    }

    /**
     * Typed as Object; it is null when the wrapper was created below API 24.
     */
    public Object getPointerIcon() {
        return this.icon;
    }

    /**
     * Every method here touches PointerIcon, which exists from API 24; create checks SDK_INT
     * before calling.
     */
    public static final class Api24Impl {
        public static PointerIcon create(Bitmap bitmap, float hotX, float hotY) {
            return PointerIcon.create(bitmap, hotX, hotY);
        }

        public static PointerIcon getSystemIcon(Context context, int id) {
            return PointerIcon.getSystemIcon(context, id);
        }

        public static PointerIcon load(Resources resources, int id) {
            return PointerIcon.load(resources, id);
        }
    }
}
