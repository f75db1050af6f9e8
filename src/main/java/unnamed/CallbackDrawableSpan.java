package unnamed;

import android.graphics.drawable.Drawable;

/** An image span whose drawable redraws itself; the rich text view showing it becomes its callback. */
public class CallbackDrawableSpan extends DrawableSpan {

    public CallbackDrawableSpan(Drawable drawable) {
        super(drawable);
    }

    public CallbackDrawableSpan(Drawable drawable, String source, int verticalAlignment) {
        super(drawable, source, verticalAlignment);
    }

    /** The span's drawable when it redraws itself, else null. */
    public CallbackDrawable callbackDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof CallbackDrawable ? (CallbackDrawable) drawable : null;
    }
}
