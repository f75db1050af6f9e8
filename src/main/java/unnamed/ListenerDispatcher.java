/*
 * Routes view-ready, item-click and item-long-click callbacks to static handlers on a
 * MyKRoomFragment. The choice depends on kind: 0 selects the Vip handlers and any other value
 * selects the collection handlers. One instance can serve all three listener roles for the same
 * list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ListenerDispatcher implements ViewCallbacks.ViewListener,
        BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener {
    /**
     * Fixed at construction, and only 0 is tested, so 1 and -1 both dispatch to the collection
     * handlers.
     */
    public final int kind;
    public final MyKRoomFragment target;

    public ListenerDispatcher(MyKRoomFragment fragment, int kind) {
        this.kind = kind;
        target = fragment;
    }

    /** Tells the holder's callbacks about this dispatcher. */
    public static void notifyListener(ListenerDispatcher dispatcher, ListenerHolder holder) {
        // Throws NullPointerException if holder or its callbacks field is null.
        holder.callbacks.onNotify(dispatcher);
    }

    @Override
    public void onViewReady(View view, int id, ViewGroup parent) {
        switch (kind) {
            case 0:
                MyKRoomFragment.bindVipTitle(target, view, id, parent);
                break;
            default:
                MyKRoomFragment.bindCollectionTitle(target, view, id, parent);
        }

    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        switch (kind) {
            case 0:
                MyKRoomFragment.onVipItemClick(target, adapter, view, position);
                break;
            default:
                MyKRoomFragment.onCollectionItemClick(target, adapter, view, position);
        }

    }

    @Override
    public boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position) {
        switch (kind) {
            case 0:
                // The handler's boolean is passed straight back to the caller of the listener.
                return MyKRoomFragment.onVipItemLongClick(target, adapter, view, position);
            default:
                return MyKRoomFragment.onCollectionItemLongClick(target, adapter, view, position);
        }
    }
}
