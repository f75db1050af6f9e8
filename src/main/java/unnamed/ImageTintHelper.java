/*
 * Static getters and setters for an ImageView's image tint list and tint mode. Each passes
 * straight to the matching ImageView method through the nested ImageTintApi class, which holds the
 * only direct calls.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public final class ImageTintHelper {

    /**
     * A null list clears the tint, as ImageView.setImageTintList does.
     */
    public static void setTintList(ImageView view, ColorStateList tintList) {
        ImageTintApi.setImageTintList(view, tintList);
    }

    public static ColorStateList getTintList(ImageView view) {
        return ImageTintApi.getImageTintList(view);
    }

    public static void setTintMode(ImageView view, PorterDuff.Mode tintMode) {
        ImageTintApi.setImageTintMode(view, tintMode);
    }

    public static PorterDuff.Mode getTintMode(ImageView view) {
        return ImageTintApi.getImageTintMode(view);
    }

    /**
     * Calls ImageView tint methods that exist from API 21, so calls through this class need that
     * level.
     */
    public static final class ImageTintApi {
        public static void setImageTintList(ImageView view, ColorStateList tintList) {
            view.setImageTintList(tintList);
        }

        public static ColorStateList getImageTintList(ImageView view) {
            return view.getImageTintList();
        }

        public static void setImageTintMode(ImageView view, PorterDuff.Mode tintMode) {
            view.setImageTintMode(tintMode);
        }

        public static PorterDuff.Mode getImageTintMode(ImageView view) {
            return view.getImageTintMode();
        }
    }
}
