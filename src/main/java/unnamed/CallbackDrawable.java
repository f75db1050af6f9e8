package unnamed;

import android.graphics.drawable.Drawable;

/** A drawable of a text span that redraws itself (a loading or animated picture) through the view that shows it. */
public interface CallbackDrawable {
    void setCallback(Drawable.Callback callback);
}
