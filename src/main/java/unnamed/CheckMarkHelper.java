/*
 * Reads check-mark attributes for a CheckedTextView from XML and tints the view's check-mark
 * drawable. loadFromAttributes resolves the drawable from the compat attribute and falls back to
 * the platform attribute, then forwards any tint list and tint mode to CheckedTextViewCompat.
 * applyCheckMark wraps and mutates the current drawable, applies whichever tint settings are
 * flagged, and sets the result back on the view. toggle calls applyCheckMark when checkToggle
 * changes from false to true.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import androidx.appcompat.R;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

public final class CheckMarkHelper {
    public final CheckedTextView view;

    public final ColorStateList tintList = null;
    public final PorterDuff.Mode tintMode = null;

    public final boolean hasTint;
    public final boolean hasTintMode;

    /**
     * Flipped by toggle; only the change from false to true reapplies the check mark.
     */
    public boolean checkToggle;

    public CheckMarkHelper(CheckedTextView view) {
        this.view = view;
        this.hasTint = false;
        this.hasTintMode = false;
    }

    public void applyCheckMark() {
        Drawable checkMarkDrawable = CheckedTextViewCompat.getCheckMarkDrawable(view);
        if (checkMarkDrawable != null && (hasTint || hasTintMode)) {
            // Wrapping and then mutating gives this view its own drawable instance, so the tint
            // does not spread to other drawables loaded from the same resource.
            checkMarkDrawable = DrawableCompat.wrap(checkMarkDrawable).mutate();

            if (hasTint) {
                DrawableCompat.setTintList(checkMarkDrawable, tintList);
            }
            if (hasTintMode) {
                DrawableCompat.setTintMode(checkMarkDrawable, tintMode);
            }
            // The wrapped drawable does not start with the view's state; copying the drawable
            // state makes a state-based tint list show the color for the current state straight
            // away.
            if (checkMarkDrawable.isStateful()) {
                checkMarkDrawable.setState(view.getDrawableState());
            }
            // The wrapped drawable is set back because wrap may return a different object from the
            // one the view held.
            view.setCheckMarkDrawable(checkMarkDrawable);
        }
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(view.getContext(), attrs,
                R.styleable.CheckedTextView, defStyleAttr, 0);
        View styledView = this.view;
        // Records the resolved attribute data on the view for layout inspection tools; it does not
        // change how the view looks.
        ViewCompat.saveAttributeDataForStyleable(
                styledView,
                styledView.getContext(),
                R.styleable.CheckedTextView,
                attrs,
                a.getWrappedTypeArray(), defStyleAttr, 0);
        // The finally block recycles the typed array even when a resource lookup or setter throws.
        try {
            // The labeled block lets a successful compat lookup skip the platform attribute
            // through break checkMark.
            checkMark:
            {
                if (a.hasValue(R.styleable.CheckedTextView_checkMarkCompat)) {
                    int id = a.getResourceId(R.styleable.CheckedTextView_checkMarkCompat, 0);
                    // A resource id of 0 means the attribute holds no resource reference, so
                    // nothing is set and control falls through to the platform attribute.
                    if (id != 0) {
                        try {
                            CheckedTextView _this = view;
                            _this.setCheckMarkDrawable(AppCompatResources
                                    .getDrawable(_this.getContext(), id));
                            break checkMark;
                        } catch (Resources.NotFoundException e) {
                            // Fall back to the platform check mark attribute
                        }
                    }
                }
                // Reached when the compat attribute is absent, resolves to 0, or names a resource
                // that could not be found.
                if (a.hasValue(R.styleable.CheckedTextView_android_checkMark)) {
                    int id = a.getResourceId(R.styleable.CheckedTextView_android_checkMark, 0);
                    if (id != 0) {
                        view.setCheckMarkDrawable(AppCompatResources.getDrawable(view.getContext(), id));
                    }
                }
            }

            if (a.hasValue(R.styleable.CheckedTextView_checkMarkTint)) {
                CheckedTextViewCompat.setCheckMarkTintList(view,
                        a.getColorStateList(R.styleable.CheckedTextView_checkMarkTint));
            }
            if (a.hasValue(R.styleable.CheckedTextView_checkMarkTintMode)) {
                CheckedTextViewCompat.setCheckMarkTintMode(view,
                        DrawableUtils.parseTintMode(a.getInt(R.styleable.CheckedTextView_checkMarkTintMode, -1), null));
            }
        } finally {
            a.recycle();
        }
    }

    public void toggle() {
        if (checkToggle) {
            checkToggle = false;
        } else {
            checkToggle = true;
            applyCheckMark();
        }
    }
}
