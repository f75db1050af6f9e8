/*
 * Paints an ActionBarContainer's background by drawing the container's own drawables, and takes
 * its outline from them, keeping no state of its own. Both draw and getOutline test the
 * container's h flag first. When h is set only g is used. Otherwise e is used, and draw also
 * paints f over it when the container's i flag is set. Nothing is cached, so each call reads the
 * container's current fields.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackground extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackground(ActionBarContainer container) {
        this.container = container;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        ActionBarContainer actionBarContainer = this.container;
        // With h set, a null g means nothing is drawn, and e and f are skipped even if present.
        if (actionBarContainer.h) {
            Drawable drawable = actionBarContainer.g;
            if (drawable != null) {
                drawable.draw(canvas);
                return;
            }
            return;
        }
        Drawable drawable2 = actionBarContainer.e;
        if (drawable2 != null) {
            drawable2.draw(canvas);
        }
        Drawable drawable3 = actionBarContainer.f;
        // f is drawn after e so it lands on top; a non-null f with i false is skipped.
        if (drawable3 != null && actionBarContainer.i) {
            drawable3.draw(canvas);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // The alpha and color filter calls below are ignored.
        return PixelFormat.UNKNOWN;
    }

    @Override // android.graphics.drawable.Drawable
    public final void getOutline(Outline outline) {
        ActionBarContainer actionBarContainer = this.container;
        // getOutline never consults f, so the outline comes from g or e only and is left untouched
        // when the chosen drawable is null.
        if (actionBarContainer.h) {
            if (actionBarContainer.g != null) {
                OutlineHelper.applyOutline(actionBarContainer.g, outline);
                return;
            }
            return;
        }
        Drawable drawable = actionBarContainer.e;
        if (drawable != null) {
            OutlineHelper.applyOutline(drawable, outline);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public static final class OutlineHelper {
        public static void applyOutline(Drawable drawable, Outline outline) {
            drawable.getOutline(outline);
        }
    }
}
