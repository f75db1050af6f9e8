/*
 * Reads a calendar item style resource into a fixed set of insets, text, fill and stroke colors,
 * stroke width and a Result2 shape, then paints a TextView with them. The static create method
 * builds every instance: it reads each value from the MaterialCalendarItem attributes of the given
 * style, recycles the TypedArray and passes the values to the private constructor, which validates
 * the four insets. applyTo then builds a RippleDrawable from two ShapeLayers that share that
 * shape. It wraps the ripple in an InsetDrawable using the stored insets and sets it as the view's
 * background, along with the text color.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.view.ViewCompat;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/** Helper class that resolves UI {@link Resources} for a custom component styleable. */
public final class CalendarItemStyle {

  @O20OptimizationData
  public transient int counter;
  @O20OptimizationData
  public transient float ratio;
  /**
   * Inset in pixels on each side. applyTo passes all four sides to the InsetDrawable, while the
   * two getters expose only the top and bottom.
   */
  public final Rect insets;
  public final ColorStateList textColor;
  public final ColorStateList fillColor;
  public final ColorStateList strokeColor;
  public final int strokeWidth;
  /**
   * Built once in create from the item shape appearance and its overlay resource. Both layers of
   * the ripple share this same instance.
   */
  public final Result2 shapeAppearance;

  private CalendarItemStyle(
      @NonNull final ColorStateList fillColor,
      @NonNull final ColorStateList textColor,
      @NonNull final ColorStateList strokeColor,
      @Dimension final int strokeWidth,
      @NonNull final Result2 shapeAppearance,
      @NonNull Rect insets) {

    // All four sides are validated before any field is assigned.
    Checks.validate(insets.left);
    Checks.validate(insets.top);
    Checks.validate(insets.right);
    Checks.validate(insets.bottom);

    this.insets = insets;
    this.textColor = textColor;
    this.fillColor = fillColor;
    this.strokeColor = strokeColor;
    this.strokeWidth = strokeWidth;
    this.shapeAppearance = shapeAppearance;
  }

  @NonNull
  public static CalendarItemStyle create(@NonNull Context context, @StyleRes int styleResId) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // A zero style id is checked before any attributes are read, since 0 names no style resource.
    Checks.checkArgument(
        styleResId != 0,
        "Cannot create a CalendarItemStyle with a styleResId of 0");

    TypedArray array =
        context.obtainStyledAttributes(styleResId, AttrRes.MaterialCalendarItem);
    // Missing inset attributes default to 0, so an unset side adds no inset.
    // getDimensionPixelOffset truncates the pixel value rather than rounding it.
    Rect insetRect =
        new Rect(
            array.getDimensionPixelOffset(AttrRes.MaterialCalendarItem_android_insetLeft, 0),
            array.getDimensionPixelOffset(AttrRes.MaterialCalendarItem_android_insetTop, 0),
            array.getDimensionPixelOffset(AttrRes.MaterialCalendarItem_android_insetRight, 0),
            array.getDimensionPixelOffset(AttrRes.MaterialCalendarItem_android_insetBottom, 0));
    ColorStateList fillColor = ColorStateLists.resolve(context,
        array,
        AttrRes.MaterialCalendarItem_itemFillColor);
    ColorStateList textColor = ColorStateLists.resolve(context,
        array,
        AttrRes.MaterialCalendarItem_itemTextColor);
    ColorStateList strokeColor = ColorStateLists.resolve(context,
        array,
        AttrRes.MaterialCalendarItem_itemStrokeColor);
    // getDimensionPixelSize rounds, and it makes any nonzero size at least one pixel. An unset
    // width gives 0.
    int strokeWidth =
        array.getDimensionPixelSize(AttrRes.MaterialCalendarItem_itemStrokeWidth, 0);
    // Both resource ids default to 0 when their attributes are absent. Result2.create receives
    // them as given, and build produces the final shape.
    Result2 shapeAppearance =
        Result2.create(
                context,
                array.getResourceId(
                    AttrRes.MaterialCalendarItem_itemShapeAppearance,
                    0),
                array.getResourceId(
                    AttrRes.MaterialCalendarItem_itemShapeAppearanceOverlay,
                    0))
            .build();

    // Recycle only after every attribute has been read, because a recycled TypedArray must not be
    // used again.
    array.recycle();

    return new CalendarItemStyle(fillColor, textColor, strokeColor, strokeWidth, shapeAppearance, insetRect);
  }

  @O20OptimizationData
  public float getElevation() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public void setElevation(float elevation) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  public int getInsetBottom() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return insets.bottom;
  }

  public int getInsetTop() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return insets.top;
  }

  /** Retrieves values from the styleable and applies them to the passed in {@link TextView}. */
  public void applyTo(@NonNull TextView target) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Passing null makes the two-argument overload fall back to the fill color read from the
    // style.
    applyTo(target, (ColorStateList) null);
  }

  public void applyTo(@NonNull TextView target, @Nullable ColorStateList fillColor) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Two layers are needed: itemShape is the ripple's content, with fill and stroke. selected is
    // passed as the ripple's mask and gets only the shape.
    ShapeLayer itemShape = new ShapeLayer();
    ShapeLayer selected = new ShapeLayer();

    itemShape.setShapeAppearance(shapeAppearance);
    selected.setShapeAppearance(shapeAppearance);

    // A caller-supplied fill overrides the style's fill for this call only. The field itself is
    // unchanged.
    if (fillColor == null) {
      fillColor = this.fillColor;
    }

    itemShape.setFillColor(fillColor);
    itemShape.setStroke(strokeWidth, strokeColor);

    target.setTextColor(textColor);

    // withAlpha(30) keeps the text color's states but sets each color's alpha to 30 of 255, about
    // 12 percent, so the ripple is a faint tint of the text color.
    ColorStateList rippleColor = textColor.withAlpha(30);

    RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, itemShape, selected);
    // The inset wrapper shrinks the drawn background inside the view. For example, top and bottom
    // insets of 4 px leave a 4 px gap above and below the ripple.
    ViewCompat.setBackground(target,
        new InsetDrawable(rippleDrawable, insets.left, insets.top, insets.right, insets.bottom));
  }

}
