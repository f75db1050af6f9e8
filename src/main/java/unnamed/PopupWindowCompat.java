/*
 * Thin static wrappers over PopupWindow that forward the overlap-anchor, window-layout-type and
 * gravity drop-down calls directly to the platform methods.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupWindowCompat {
    /**
     * Holds the direct calls to the PopupWindow methods; the outer setters go through it, while
     * showAsDropDown calls the window itself.
     */
    public static final class PopupWindowApi {
        public static boolean getOverlapAnchor(PopupWindow window) {
            return window.getOverlapAnchor();
        }
        public static int getWindowLayoutType(PopupWindow window) {
            return window.getWindowLayoutType();
        }
        public static void setOverlapAnchor(PopupWindow window, boolean overlap) {
            window.setOverlapAnchor(overlap);
        }
        public static void setWindowLayoutType(PopupWindow window, int layoutType) {
            window.setWindowLayoutType(layoutType);
        }
    }

    public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
        PopupWindowApi.setOverlapAnchor(popupWindow, overlapAnchor);
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
        PopupWindowApi.setWindowLayoutType(popupWindow, layoutType);
    }

    /**
     * Gravity aligns the popup to an edge of the anchor, and xoff and yoff then shift it from that
     * position in pixels.
     */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff, int gravity) {
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
