/*
 * Static helpers that read and set a CompoundButton's button drawable, tint list and tint mode.
 * Each public method forwards to a nested holder class, which calls the matching CompoundButton
 * method directly. No platform-version check is made on the way, so these should only be used
 * where the platform provides those CompoundButton methods.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public final class CompoundButtonCompat {

  public static Drawable getButtonDrawable(CompoundButton compoundButton) {
    return Api23Impl.getButtonDrawable(compoundButton);
  }

  public static void setButtonTintList(CompoundButton compoundButton,
      ColorStateList tint) {
    Api21Impl.setButtonTintList(compoundButton, tint);
  }

  public static ColorStateList getButtonTintList(CompoundButton compoundButton) {
    return Api21Impl.getButtonTintList(compoundButton);
  }

  public static void setButtonTintMode(CompoundButton compoundButton,
      PorterDuff.Mode tintMode) {
    Api21Impl.setButtonTintMode(compoundButton, tintMode);
  }

  public static PorterDuff.Mode getButtonTintMode(CompoundButton compoundButton) {
    return Api21Impl.getButtonTintMode(compoundButton);
  }

  /**
   * Holds the four tint calls, each a direct pass-through to the button.
   */
  public static final class Api21Impl {

    public static ColorStateList getButtonTintList(CompoundButton button) {
      return button.getButtonTintList();
    }

    public static void setButtonTintList(CompoundButton button, ColorStateList tint) {
      button.setButtonTintList(tint);
    }

    public static void setButtonTintMode(CompoundButton button, PorterDuff.Mode tintMode) {
      button.setButtonTintMode(tintMode);
    }

    public static PorterDuff.Mode getButtonTintMode(CompoundButton button) {
      return button.getButtonTintMode();
    }
  }

  /**
   * Holds only the drawable getter, a direct call on the button.
   */
  public static final class Api23Impl {

    public static Drawable getButtonDrawable(CompoundButton button) {
      return button.getButtonDrawable();
    }
  }
}
