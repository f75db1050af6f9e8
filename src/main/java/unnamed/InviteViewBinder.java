package unnamed;

import android.view.View;

/** An invite bar: its close view hides the bar, a tap elsewhere on it takes the invite up. */
public final class InviteViewBinder {

    private InviteViewBinder() {
    }

    public static void closeClickHandler(View view) {
        if (view.getParent() instanceof View) {
            ((View) view.getParent()).setVisibility(View.GONE);
        }
    }

    public static void openClickHandler(View view) {
        HotRoomBinder.clickDelegate(view);
    }
}
