/*
 * Static facade over one shared ViewPositionInfo chosen at class load: AdvAttributes on API 29 or
 * later, and a plain ViewPositionInfo otherwise. Each forwarding method passes its view and
 * arguments straight to that instance. TRANSLATION_ALPHA wraps the translation-alpha getter and
 * setter as an android.util.Property, and the two factory methods wrap a view in WindowToken or
 * ViewOverlayHost.
 */
package unnamed;

import androidx.core.view.ViewCompat;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public final class ViewCompatBridge {
  public static final Property<View, Float> TRANSLATION_ALPHA;
  /**
   * Public and not final, so replacing it changes what every forwarding method below does.
   */
  public static ViewPositionInfo viewAttributes;

  static {
    // The SDK check runs once, in the static initializer, so later calls never test the version
    // again.
    if (Build.VERSION.SDK_INT >= 29) {
      viewAttributes = new AdvAttributes();
    } else {
      viewAttributes = new ViewPositionInfo();
    }
    TRANSLATION_ALPHA =
        new Property<View, Float>(Float.class, "translationAlpha") {
          @Override
          public Float get(View object) {
            return ViewCompatBridge.getTranslationAlpha(object);
          }

          @Override
          public void set(View object, Float value) {
            // Unboxing with floatValue means a null value throws NullPointerException.
            ViewCompatBridge.setTranslationAlpha(object, value.floatValue());
          }
        };
    // instance is created but not kept
    new Property<View, Rect>(Rect.class, "clipBounds") {
      @Override
      public Rect get(View object) {
        return ViewCompat.getClipBounds(object);
      }

      @Override
      public void set(View object, Rect value) {
        ViewCompat.setClipBounds(object, value);
      }
    };
  }

  public static ViewClipper createClipHelper(View view) {
    return new WindowToken(view);
  }

  public static PlaceholderListener createWrapper(View base) {
    return new ViewOverlayHost(base);
  }

  public static float getTranslationAlpha(View view) {
    return viewAttributes.getTranslationAlpha(view);
  }

  public static void resetPivot(View view) {
    viewAttributes.resetPivot(view);
  }

  public static void resetState(View view) {
    viewAttributes.resetState(view);
  }

  public static void setAnimationMatrix(View view, Matrix matrix) {
    viewAttributes.setAnimationMatrix(view, matrix);
  }

  public static void setInverseMatrix(View view, Matrix matrix) {
    viewAttributes.setInverseMatrix(view, matrix);
  }

  public static void setLayerType(View view, int layerType) {
    viewAttributes.setLayerType(view, layerType);
  }

  public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
    viewAttributes.setLeftTopRightBottom(view, left, top, right, bottom);
  }

  public static void setTranslationAlpha(View view, float alpha) {
    viewAttributes.setTranslationAlpha(view, alpha);
  }
}
