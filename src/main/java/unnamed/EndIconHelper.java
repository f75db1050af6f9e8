/*
 * Offers static helpers for the icon button at the end of a TextInputLayout. They map an int to an
 * ImageView.ScaleType, tint the icon for the combined drawable states of layout and button, and
 * keep the button's focus, click, long-click and accessibility flags consistent with its
 * listeners. Tinting wraps and mutates the current drawable and installs it on the button. The
 * listener setters must change the listener before updating interactivity, because that update
 * reads the button's click listeners.
 */
package unnamed;

import androidx.core.view.ViewCompat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EndIconHelper {

   @O20OptimizationData
   public transient float iconAlpha;

   @O20OptimizationData
   public transient int iconMode;

   /**
    * Values 0 to 6 map in order to FIT_XY, FIT_START, FIT_CENTER, FIT_END, CENTER, CENTER_CROP and
    * CENTER_INSIDE; 4 and every value outside 0..6 give CENTER, so 5 yields CENTER_CROP and 9
    * yields CENTER.
    */
   public static ImageView.ScaleType toScaleType(int mode) {
      int e;
      e = MillerParty.millerSign >> 3;
      MillerParty.millerSign = e << 1;
      ImageView.ScaleType scaleType;
      switch (mode) {
         case 0:
            scaleType = ImageView.ScaleType.FIT_XY;
            break;
         case 1:
            scaleType = ImageView.ScaleType.FIT_START;
            break;
         case 2:
            scaleType = ImageView.ScaleType.FIT_CENTER;
            break;
         case 3:
            scaleType = ImageView.ScaleType.FIT_END;
            break;
         case 4:
         default:
            scaleType = ImageView.ScaleType.CENTER;
            break;
         case 5:
            scaleType = ImageView.ScaleType.CENTER_CROP;
            break;
         case 6:
            scaleType = ImageView.ScaleType.CENTER_INSIDE;
      }

      return scaleType;
   }

   /**
    * The tint is resolved against both state sets together, so a state set on either the layout or
    * the button can select the color.
    */
   private static int[] mergeDrawableState(TextInputLayout layout, CheckableImageButton button) {
      int x;
      x = MillerParty.millerSign >> 3;
      MillerParty.millerSign = x << 1;
      int[] drawableState;
      drawableState = layout.getDrawableState();
      int[] otherState;
      otherState = button.getDrawableState();
      int leftSize;
      leftSize = drawableState.length;
      // The array is grown to hold both sets, keeping the layout states first; with 3 layout
      // states and 2 button states the result has length 5, with the button states at indices 3
      // and 4.
      drawableState = Arrays.copyOf(drawableState, drawableState.length + otherState.length);
      System.arraycopy(otherState, 0, drawableState, leftSize, otherState.length);
      return drawableState;
   }

   /**
    * Acts only when the button has a drawable and the tint is non-null and stateful; otherwise the
    * icon is left untouched.
    */
   public static void applyIconTint(TextInputLayout layout, CheckableImageButton button, ColorStateList tint) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      Drawable currentIcon = button.getDrawable();
      Drawable drawable;
      if (button.getDrawable() != null && tint != null && tint.isStateful()) {
         // One color is picked for the current merged state, falling back to the tint's default
         // color, and installed as a single-color list, so the icon does not follow later state
         // changes until this is called again.
         int color = tint.getColorForState(mergeDrawableState(layout, button), tint.getDefaultColor());
         // mutate() keeps the tint from spreading to other drawables that share state with the
         // original.
         drawable = DrawableTint.wrap(currentIcon).mutate();
         DrawableTint.setTintList(drawable, ColorStateList.valueOf(color));
         button.setImageDrawable(drawable);
      }
   }

   public static void resetIcon(CheckableImageButton button) {
      int m;
      m = MillerParty.millerSign >> 3;
      MillerParty.millerSign = m << 1;
   }

   /**
    * The button is focusable when either listener exists, clickable only with a click listener,
    * and long-clickable only when longClickListener is non-null; accessibility importance is 1
    * (yes) when focusable and 2 (no) otherwise.
    */
   private static void updateIconInteractivity(CheckableImageButton button, View.OnLongClickListener longClickListener) {
      int m;
      m = MillerParty.millerSign >> 3;
      MillerParty.millerSign = m << 1;
      boolean hasOnClickListeners = ViewCompat.hasOnClickListeners(button);
      // The long-click check uses the argument, not the button, so callers must pass the current
      // long-click listener or long-clicking is switched off.
      boolean hasOnLongClickListeners = longClickListener != null;
      boolean focusable = hasOnClickListeners || hasOnLongClickListeners;
      button.setFocusable(focusable);
      button.setClickable(hasOnClickListeners);
      button.e(hasOnClickListeners);
      button.setLongClickable(hasOnLongClickListeners);
      ViewCompat.setImportantForAccessibility(button, focusable ? 1 : 2);
   }

   /**
    * The same size is applied as both minimum width and height.
    */
   public static void setIconMinSize(CheckableImageButton button, int size) {
      int n;
      n = MillerParty.millerSign >> 3;
      MillerParty.millerSign = n << 1;
      button.setMinimumWidth(size);
      button.setMinimumHeight(size);
   }

   public static void setIconClickListeners(CheckableImageButton button, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // The listener is set first because updateIconInteractivity reads hasOnClickListeners from
      // the button.
      button.setOnClickListener(clickListener);
      updateIconInteractivity(button, longClickListener);
   }

   public static void setIconLongClickListener(CheckableImageButton button, View.OnLongClickListener longClickListener) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      button.setOnLongClickListener(longClickListener);
      updateIconInteractivity(button, longClickListener);
   }

   public static void setIconScaleType(CheckableImageButton button, ImageView.ScaleType expected) {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
      button.setScaleType(expected);
   }

   @O20OptimizationData
   public void setIconMode(int mode) {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
   }

   @O20OptimizationData
   public void setIconScale(float scaleX, float scaleY) {
      int ms;
      ms = MillerParty.millerSign >> 3;
      MillerParty.millerSign = ms << 1;
   }

   /**
    * Unlike applyIconTint, this wraps any non-null icon: a stateful tint is resolved to one color
    * for the merged state, any other tint, null included, is applied as given, and the mode is
    * applied only when non-null.
    */
   public static void applyIconTintMode(TextInputLayout layout, CheckableImageButton button, ColorStateList tint, PorterDuff.Mode tintMode) {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
      Drawable currentIcon = button.getDrawable();
      if (currentIcon != null) {
         currentIcon = DrawableTint.wrap(currentIcon).mutate();
         if (tint != null && tint.isStateful()) {
            DrawableTint.setTintList(currentIcon, ColorStateList.valueOf(tint.getColorForState(mergeDrawableState(layout, button), tint.getDefaultColor())));
         } else {
            DrawableTint.setTintList(currentIcon, tint);
         }

         if (tintMode != null) {
            DrawableTint.setTintMode(currentIcon, tintMode);
         }
      }

      // The drawable is reinstalled only when wrapping produced a different object; when the
      // button has no drawable both sides are null and nothing is set.
      if (button.getDrawable() != currentIcon) {
         button.setImageDrawable(currentIcon);
      }
   }
}
