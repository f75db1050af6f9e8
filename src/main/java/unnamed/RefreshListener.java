/*
 * Adapts a swipe-to-refresh gesture to one of two fragments, with position choosing which fragment
 * type owner is cast to.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int position;
    public final Fragment owner;

    public RefreshListener(Fragment owner, int position) {
        this.position = position;
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        // Position 0 expects a RoomExitDialogFragment and reloads its room list; any other value
        // casts to WastorThemeFragment, and a mismatched owner throws ClassCastException.
        switch (this.position) {
            case 0:
                ((RoomExitDialogFragment) this.owner).loadRoomList();
                return;
            default:
                ((WastorThemeFragment) this.owner).onRefreshed();
                return;
        }
    }
}
