/*
 * Holds a MaterialButton's background settings read from its attributes, and builds and later
 * edits the layered drawable that serves as its background. loadFromAttributes must run first. It
 * reads the insets, corner radius, stroke, tints, ripple color, checkable flag, elevation and
 * click toggle. It then either marks an app-supplied background as set or builds the drawable, and
 * finally adds the insets to the padding. createBackground puts a LayerDrawable, holding a
 * surface-stroke layer and the tinted, stroked shape, inside an InsetDrawable as the ripple's
 * first layer, with a white mask shape. The layer getters reach into that nesting by index, so
 * they return null until a ripple exists and depend on the exact layer order built there.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * A wrapper for a {@link Button} internals.
 */
public final class MaterialButtonHelper {

  @O20OptimizationData
  public transient float ratio;
  @O20OptimizationData
  public transient char marker;
  @O20OptimizationData
  public transient long stamp;

  @NonNull
  public final MaterialButton button;

  /**
   * The current shape. setShapeAppearance replaces it and pushes it into any existing layers, and
   * createBackground copies it into three new ShapeLayers.
   */
  @NonNull public Result2 shapeAppearance;

  /**
   * Set when loadFromAttributes finds an android:background attribute. On that path the helper
   * does not build its own drawable.
   */
  public boolean backgroundSet = false;
  /**
   * Picks the stroke color of the surface layer: the theme colorSurface when true, transparent
   * otherwise.
   */
  public boolean colorSurfaceEnabled = false;

  /**
   * Insets in pixels read by loadFromAttributes. They inset the drawn background and are also
   * added to the button's padding.
   */
  public int insetLeft;
  public int insetTop;
  public int insetRight;
  public int insetBottom;

  /**
   * Elevation in pixels, applied to the tinted shape layer after each background rebuild.
   */
  public int elevation;

  public int strokeWidth;

  public PorterDuff.Mode backgroundTintMode;
  public ColorStateList backgroundTint;
  public ColorStateList rippleColor;
  public ColorStateList strokeColor;

  /**
   * The ripple's mask shape, tinted white. It is not one of the layers that getMaterialShape
   * reaches.
   */
  public ShapeLayer materialShape;
  /**
   * Null until createBackground runs, and every layer getter returns null while it is null. Each
   * rebuild replaces it.
   */
  public RippleDrawable rippleDrawable;
  public boolean checkable;
  /**
   * Defaults to true and is overwritten from toggleCheckedStateOnClick, whose own default is also
   * true.
   */
  public boolean checkedStateOnClick = true;

  public MaterialButtonHelper(
      @NonNull MaterialButton button, @NonNull Result2 shapeAppearance) {
    this.button = button;
    this.shapeAppearance = shapeAppearance;
  }

  public void setBackgroundTint(@Nullable ColorStateList tint) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // This is a reference comparison: passing the same list again skips the update, while an equal
    // but distinct list is still applied. The tint is stored even when no shape layer exists yet,
    // so a later createBackground picks it up.
    if (backgroundTint != tint) {
      backgroundTint = tint;

      if (getMaterialShape() != null) {
        DrawableCompat.setTintList(getMaterialShape(), backgroundTint);
      }
    }
  }

  public ColorStateList getBackgroundTint() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return backgroundTint;
  }

  public void setBackgroundTintMode(@Nullable PorterDuff.Mode tintMode) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (backgroundTintMode != tintMode) {
      backgroundTintMode = tintMode;

      // A null mode is stored but not pushed to the drawable, so the layer keeps the mode it had.
      if (getMaterialShape() != null && backgroundTintMode != null) {
        DrawableCompat.setTintMode(getMaterialShape(), backgroundTintMode);
      }
    }
  }

  public PorterDuff.Mode getBackgroundTintMode() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return backgroundTintMode;
  }


  /**
   * Unlike setBackgroundTint, this does not store the color. A background rebuild reapplies
   * backgroundTint instead.
   */
  public void setTintColor(@ColorInt int tintColor) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (getMaterialShape() != null) {
      getMaterialShape().setTint(tintColor);
    }
  }

  public int getStrokeWidth(){
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return strokeWidth;
  }

  public ShapeLayer getMaterialShape() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return getMaterialShapeLayer(false);
  }

  private ShapeLayer getMaterialShapeLayer(boolean forceRippleLayer) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Returns null both before any ripple exists and when the ripple has no layers, so the casts
    // below never run in those cases.
    if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
      return null;
    }
    // Index 0 is the surface-stroke layer and index 1 is the tinted, stroked shape, matching the
    // array order in createBackground. Ripple layer 0 is the InsetDrawable around that
    // LayerDrawable.
    int rippleLayerIndex = forceRippleLayer ? 0 : 1;
    return (ShapeLayer) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
        .getDrawable(rippleLayerIndex);
  }


  private InsetDrawable wrapWithInset(Drawable layer) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return new InsetDrawable(layer, insetLeft, insetTop, insetRight, insetBottom);
  }

  private Drawable createBackground() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

    // The visible shape: its tint list and optional tint mode come from the stored fields, and its
    // stroke comes from strokeWidth and strokeColor.
    ShapeLayer target = new ShapeLayer(shapeAppearance);
    target.initialize(button.getContext());
    DrawableCompat.setTintList(target, backgroundTint);
    if (backgroundTintMode != null) {
      DrawableCompat.setTintMode(target, backgroundTintMode);
    }
    target.setStroke(strokeWidth, strokeColor);

    // Transparent fill with a stroke of the same width, colored by the theme surface color only
    // when colorSurfaceEnabled is set. It sits below target in the layer array.
    ShapeLayer shapeLayer = new ShapeLayer(shapeAppearance);
    shapeLayer
        .setTint(Color.TRANSPARENT);
    shapeLayer.setStroke(
        strokeWidth,
        colorSurfaceEnabled
            ? ThemeColors.resolveViewColor(button, ThemeAttributes.colorSurface)
            : Color.TRANSPARENT);

    // The mask limits where the ripple draws. The white tint makes it opaque, so the ripple covers
    // the whole shape.
    materialShape = new ShapeLayer(shapeAppearance);
    DrawableCompat.setTintColor(materialShape, Color.WHITE);
    // This nesting fixes the indexes used by getMaterialShapeLayer and getOuterShape, so changing
    // the layer order breaks their casts.
    rippleDrawable =
        new RippleDrawable(
            RippleColorStates.ensureDefaultColor(rippleColor),
            wrapWithInset(new LayerDrawable(new Drawable[] {shapeLayer, target})),
            materialShape);

    return rippleDrawable;
  }

  private void updateBackground() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // A full rebuild: every layer is new, so tint, stroke and shape come from the fields.
    // Elevation and drawable state are then copied onto the new tinted layer.
    Drawable newBackground = createBackground();

    button.setInternalBackground(newBackground);

    ShapeLayer backgroundLayer = getMaterialShape();
    if (backgroundLayer != null) {
      backgroundLayer.setElevation(elevation);
      // A new drawable does not carry the button's current state. Copying it lets the layer match
      // states such as pressed right away.
      backgroundLayer.setState(button.getDrawableState());
    }
  }

  /**
   * Each target is null-checked on its own, so before any background exists this does nothing.
   * setShapeAppearance has still recorded the shape for the next build.
   */
  private void updateShapeAppearance(@NonNull Result2 newShape) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (getMaterialShape() != null) {
      getMaterialShape().setShapeAppearance(newShape);
    }
    if (getMaterialShapeDrawable() != null) {
      getMaterialShapeDrawable().setShapeAppearance(newShape);
    }
    if (getOuterShape() != null) {
      // The outer layer is fetched as a ResultCallbackHolder and notified through onResult, rather
      // than being given the shape directly.
      getOuterShape().onResult(newShape);
    }
  }

  public Result2 getShapeAppearance() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return shapeAppearance;
  }

  public void setShapeAppearance(@NonNull Result2 shapeAppearance) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    this.shapeAppearance = shapeAppearance;
    updateShapeAppearance(shapeAppearance);
  }

  public void setBackgroundData() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    backgroundSet = true;
    button.setSupportBackgroundTintList(backgroundTint);
    button.setSupportBackgroundTintMode(backgroundTintMode);
  }

  public boolean isBackgroundSet() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return backgroundSet;
  }

  public void setCheckable(boolean checkable) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    this.checkable = checkable;
  }

  public boolean isCheckable() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return checkable;
  }

  public boolean isCheckedStateOnClick() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return checkedStateOnClick;
  }

  public void loadFromAttributes(@NonNull TypedArray attributes) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    insetLeft = attributes.getDimensionPixelOffset(AttrRes.MaterialButton_android_insetLeft, 0);
    insetRight = attributes.getDimensionPixelOffset(AttrRes.MaterialButton_android_insetRight, 0);
    insetTop = attributes.getDimensionPixelOffset(AttrRes.MaterialButton_android_insetTop, 0);
    insetBottom = attributes.getDimensionPixelOffset(AttrRes.MaterialButton_android_insetBottom, 0);

    // The radius is read only when the attribute is present, so the -1 default is never used.
    // setShapeAppearance then passes the new shape to any existing layers as well.
    if (attributes.hasValue(AttrRes.MaterialButton_cornerRadius)) {
      int cornerRadius =
          attributes.getDimensionPixelSize(AttrRes.MaterialButton_cornerRadius, -1);
      setShapeAppearance(shapeAppearance.withCornerRadius(cornerRadius));
    }

    strokeWidth =
        attributes.getDimensionPixelSize(AttrRes.MaterialButton_strokeWidth, 0);
    // -1 is the value read when the attribute is absent, and SRC_IN is passed to TintModes.parse
    // as its fallback mode.
    backgroundTintMode =
        TintModes.parse(attributes.getInt(AttrRes.MaterialButton_backgroundTintMode, -1),
            PorterDuff.Mode.SRC_IN);
    backgroundTint = ColorStateLists.resolve(button.getContext(),
        attributes,
        AttrRes.MaterialButton_backgroundTint);
    strokeColor = ColorStateLists.resolve(button.getContext(),
        attributes,
        AttrRes.MaterialButton_strokeColor);
    rippleColor = ColorStateLists.resolve(button.getContext(),
        attributes,
        AttrRes.MaterialButton_rippleColor);
    checkable = attributes.getBoolean(AttrRes.MaterialButton_android_checkable, false);
    elevation = attributes.getDimensionPixelSize(AttrRes.MaterialButton_elevation, 0);
    checkedStateOnClick = attributes.getBoolean(
        AttrRes.MaterialButton_toggleCheckedStateOnClick, true);
    // Padding is captured before the background is set, because setting a background can change a
    // view's padding. The saved values are then increased by the insets.
    int paddingStart = ViewCompat.getPaddingStart(button);
    int paddingTop = button.getPaddingTop();
    int paddingEnd = ViewCompat.getPaddingEnd(button);
    int paddingBottom = button.getPaddingBottom();
    // When the layout supplies its own background, only the tint and mode are handed to the button
    // and no ripple is built, so the layer getters stay null.
    if (attributes.hasValue(AttrRes.MaterialButton_android_background)) {
      setBackgroundData();
    } else {
      updateBackground();
    }
    // Left and right insets are added to start and end padding. For example, a start padding of 16
    // px and a left inset of 6 px give 22 px.
    ViewCompat.setPaddingRelative(button,
        paddingStart + insetLeft,
        paddingTop + insetTop,
        paddingEnd + insetRight,
        paddingBottom + insetBottom);
  }

  private ShapeLayer getMaterialShapeDrawable() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return getMaterialShapeLayer(true);
  }

  public ResultCallbackHolder getOuterShape() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // With more than two layers the third is returned, otherwise the second. With one layer or
    // none there is no outer shape.
    if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
      return rippleDrawable.getNumberOfLayers() > 2
          ? (ResultCallbackHolder) rippleDrawable.getDrawable(2)
          : (ResultCallbackHolder) rippleDrawable.getDrawable(1);
    }
    return null;
  }

  public void setColorSurfaceEnabled(boolean colorSurfaceEnabled) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    this.colorSurfaceEnabled = colorSurfaceEnabled;
    // Only the strokes are refreshed here; tint and shape are left as they are.
    updateTint();
  }

  private void updateTint() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    ShapeLayer back = getMaterialShape();
    ShapeLayer backShape = getMaterialShapeDrawable();
    if (back != null) {
      // The tinted shape's stroke is rewritten from the fields. The surface layer is updated only
      // when the tinted layer exists.
      back.setStroke(strokeWidth, strokeColor);

      if (backShape != null) {
        int backShapeColor =
            colorSurfaceEnabled
                ? ThemeColors.resolveViewColor(button, ThemeAttributes.colorSurface)
                : Color.TRANSPARENT;
        backShape.setStroke(strokeWidth, backShapeColor);
      }
    }
  }
  @O20OptimizationData
  public int computeInt(float i, float i2){
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }
  @O20OptimizationData
  public long computeLong(){
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }
  @O20OptimizationData
  public void setLong(long l){
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }
}
