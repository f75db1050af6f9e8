/*
 * Sets a view's bounds through View.setLeftTopRightBottom while that method is available, and does
 * nothing once it has been found missing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewBoundsSetter extends kr3 {
    /**
     * This flag is static and shared by every instance; once it is false, setBounds never calls
     * the method again in this process.
     */
    public static boolean useNativeLayout = true;

    @SuppressLint({"NewApi"})
    public void setBounds(View view, int left, int top, int right, int bottom) {
        if (useNativeLayout) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError unused) {
                // The hidden method is missing on this device; stop trying it.
                useNativeLayout = false;
            }
        }
    }
}
