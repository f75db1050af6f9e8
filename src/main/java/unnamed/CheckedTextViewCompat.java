/*
 * Static helpers that read a CheckedTextView's check-mark drawable and set its tint list and tint
 * mode. The two tint setters pass their arguments unchanged to the nested LollipopImpl, whose
 * methods call the view's own setCheckMarkTintList and setCheckMarkTintMode.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

public final class CheckedTextViewCompat {
    public static Drawable getCheckMarkDrawable(CheckedTextView checkedTextView) {
        return checkedTextView.getCheckMarkDrawable();
    }

    public static void setCheckMarkTintList(CheckedTextView checkedTextView, ColorStateList colorStateList) {
        LollipopImpl.applyTintList(checkedTextView, colorStateList);
    }

    public static void setCheckMarkTintMode(CheckedTextView checkedTextView, PorterDuff.Mode mode) {
        LollipopImpl.applyTintMode(checkedTextView, mode);
    }

    /**
     * Makes the direct platform tint calls, which exist from API level 21; no SDK version check is
     * made on this path.
     */
    public static final class LollipopImpl {
        public static void applyTintList(CheckedTextView checkedTextView, ColorStateList colorStateList) {
            checkedTextView.setCheckMarkTintList(colorStateList);
        }

        public static void applyTintMode(CheckedTextView checkedTextView, PorterDuff.Mode mode) {
            checkedTextView.setCheckMarkTintMode(mode);
        }
    }
}
