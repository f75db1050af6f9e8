/*
 * Answers whether a Paint can draw the given text by delegating through Api23Impl to
 * Paint.hasGlyph, a method available from Android API level 23.
 */
package unnamed;

import android.graphics.Paint;

/**
 * Delegates glyph support checks to {@link Paint#hasGlyph}.
 */
public final class GlyphSupport {

  static {
    new ThreadLocal<>();
  }

  public static boolean hasGlyph(Paint paint, String text) {
    return Api23Impl.hasGlyph(paint, text);
  }

  public static final class Api23Impl {

    public static boolean hasGlyph(Paint paint, String text) {
      return paint.hasGlyph(text);
    }
  }
}
