package unnamed;

import android.view.View;

/** Hands a tap on an inner view to the view that holds it, so the whole item takes the tap. */
public final class TapRelay {

    private TapRelay() {
    }

    public static void onTap(View view) {
        if (view.getParent() instanceof View) {
            ((View) view.getParent()).performClick();
        }
    }
}
