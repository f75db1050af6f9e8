package unnamed;

import android.view.View;

/** Hands a click to the screen that shows the view, when that screen takes clicks itself. */
public final class ActionHost {

    private ActionHost() {
    }

    public static void onActionClick(View view) {
        if (view.getContext() instanceof View.OnClickListener) {
            ((View.OnClickListener) view.getContext()).onClick(view);
        }
    }
}
