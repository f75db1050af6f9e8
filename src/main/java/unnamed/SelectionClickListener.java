/*
 * Routes a row click in a recycler list to one of two RoomOnlineUsersFragment handlers, chosen by
 * the position given at construction.
 */
package unnamed;

import android.view.View;

public final class SelectionClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    public final int position;
    public final RoomOnlineUsersFragment owner;

    public SelectionClickListener(RoomOnlineUsersFragment owner, int position) {
        this.position = position;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // This field picks the handler and is not the clicked row: 0 means onVipItemClick and any
        // other value means onOtherItemClick, and both get the row position.
        switch (this.position) {
            case 0:
                this.owner.onVipItemClick(adapter, view, position);
                return;
            default:
                this.owner.onOtherItemClick(adapter, view, position);
                return;
        }
    }
}
