/*
 * Reads a compound button's drawable and tint attributes from XML, and keeps a tint list and mode
 * that are laid over whatever button drawable the view has. Each setter stores its value, marks it
 * as set and re-applies at once. applyButtonTint wraps and mutates the drawable, so the tint does
 * not spread to other users of the same resource, and then gives it back to the view. The
 * has-flags tell "never set" apart from "set to null".
 */
package unnamed;

import androidx.core.view.ViewCompat;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/** Helper class for managing tinting of {@link CompoundButton}. */

public final class CompoundButtonTintHelper {
    public final CompoundButton mView;

    public ColorStateList mButtonTintList = null;
    public PorterDuff.Mode mButtonTintMode = null;

    public boolean mHasButtonTint = false;
    public boolean mHasButtonTintMode = false;

    /**
     * Toggled by onSetButtonDrawable. The tint is applied only on the calls that turn it true.
     */
    public boolean mSkipNextApply;

    public CompoundButtonTintHelper(CompoundButton view) {
        mView = view;
    }

    /**
     * The styled attributes are recycled in finally, so the array is released even if a drawable
     * load throws. The compat button attribute wins, and android:button is used only when that
     * attribute is absent, resolves to 0, or names a resource that is not found.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        StyledAttributes a =
                StyledAttributes.obtain(
                        mView.getContext(),
                        attrs,
                        StyleableAttrs.CompoundButton,
                        defStyleAttr,
                        0);

        // Stores the resolved attribute data on the view, using the same styleable, attribute set
        // and defStyleAttr that the values below are read from.
        ViewCompat.saveAttributeDataForStyleable(
                mView,
                mView.getContext(),
                StyleableAttrs.CompoundButton,
                attrs,
                a.getTypedArray(),
                defStyleAttr,
                0);

        try {
            boolean buttonDrawableLoaded = false;
            if (a.hasValue(StyleableAttrs.CompoundButton_buttonCompat)) {
                final int resourceId =
                        a.getResourceId(StyleableAttrs.CompoundButton_buttonCompat, /* defaultValue= */ 0);
                // A resource id of 0 means there is no resource. Nothing is set, and the
                // android:button fallback below may still run.
                if (resourceId != 0) {
                    try {
                        final CompoundButton compoundButton = mView;
                        compoundButton.setButtonDrawable(DrawableResources.getDrawable(compoundButton.getContext(),
                                resourceId));
                        buttonDrawableLoaded = true;
                    } catch (Resources.NotFoundException e) {
                        // Ignored; android:button is tried below instead.
                    }
                }
            }
            if (!buttonDrawableLoaded && a.hasValue(StyleableAttrs.CompoundButton_android_button)) {
                final int resourceId = a.getResourceId(StyleableAttrs.CompoundButton_android_button, 0);
                if (resourceId != 0) {
                    mView.setButtonDrawable(DrawableResources.getDrawable(mView.getContext(), resourceId));
                }
            }

            // Tint list and mode from XML are sent to the view through CompoundButtonDrawables
            // rather than written into this helper's fields directly.
            if (a.hasValue(StyleableAttrs.CompoundButton_buttonTint)) {
                CompoundButtonDrawables.setButtonTintList(
                        mView, a.getColorStateList(StyleableAttrs.CompoundButton_buttonTint));
            }

            if (a.hasValue(StyleableAttrs.CompoundButton_buttonTintMode)) {
                // -1 is the default when the attribute holds no int, and null is passed as the
                // fallback mode for parseTintMode.
                CompoundButtonDrawables.setButtonTintMode(
                        mView,
                        TintModes.parseTintMode(
                                a.getInt(StyleableAttrs.CompoundButton_buttonTintMode, -1),
                                null));
            }
        } finally {
            a.recycle();
        }
    }

    public void setButtonTintList(ColorStateList tint) {
        mButtonTintList = tint;
        mHasButtonTint = true;

        applyButtonTint();
    }

    public ColorStateList getButtonTintList() {
        return mButtonTintList;
    }

    public void setButtonTintMode(PorterDuff.Mode tintMode) {
        mButtonTintMode = tintMode;
        mHasButtonTintMode = true;

        applyButtonTint();
    }

    /** Re-applies the last-set tint list to the current button drawable. */
    public void applyButtonTint() {
        Drawable buttonDrawable = CompoundButtonDrawables.getButtonDrawable(mView);

        // Nothing happens when the view has no button drawable or when neither setter has been
        // called, so an untinted drawable keeps its own tint.
        if (buttonDrawable != null && (mHasButtonTint || mHasButtonTintMode)) {
            buttonDrawable = DrawableTint.wrap(buttonDrawable)
                    .mutate();

            if (mHasButtonTint) {
                DrawableTint.setTintList(buttonDrawable, mButtonTintList);
            }

            if (mHasButtonTintMode) {
                DrawableTint.setTintMode(buttonDrawable, mButtonTintMode);
            }

            // The drawable (or one of its children) may not have been
            // stateful before applying the tint, so let's try again.
            if (buttonDrawable.isStateful()) {
                buttonDrawable.setState(mView.getDrawableState());
            }

            // The wrapped drawable replaces the original on the view, so later getButtonDrawable
            // calls return the wrapped one.
            mView.setButtonDrawable(buttonDrawable);
        }
    }

    /**
     * Returns the superclass padding unchanged.
     */
    public int getCompoundPaddingLeft(int superValue) {
        return superValue;
    }

    /**
     * Each call flips mSkipNextApply. Starting from false, the first call applies the tint, the
     * second only resets the flag, the third applies again, and so on.
     */
    public void onSetButtonDrawable() {
        // Flip the flag to allow re-applying the tint.
        mSkipNextApply = !mSkipNextApply;
        if (mSkipNextApply) {
            applyButtonTint();
        } else {
            mSkipNextApply = false;
        }
    }
}
