package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The room-message listener that takes the clicks of a RoomMsgAdapter row: the view clicked and the
 * row's adapter position.
 */
public interface ItemClickDispatcher extends RoomMsgAdapter.ActionListener {

    void dispatchItemClick(RecyclerView.Adapter<?> adapter, View view, int position);

    /**
     * Hands a click on a view inside a room-message row to the adapter's listener, as the row's own
     * clicks go; a view outside such a row, or an adapter without a listener, drops the click.
     */
    static void dispatchFrom(View view) {
        if (!(view.getParent() instanceof View)) {
            return;
        }
        View row = view;
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        if (!(row.getParent() instanceof RecyclerView)) {
            return;
        }
        RecyclerView.ViewHolder holder = ((RecyclerView) row.getParent()).getChildViewHolder(row);
        if (holder == null || !(holder.getBindingAdapter() instanceof RoomMsgAdapter)) {
            return;
        }
        RoomMsgAdapter adapter = (RoomMsgAdapter) holder.getBindingAdapter();
        if (adapter.getListener() instanceof ItemClickDispatcher) {
            ((ItemClickDispatcher) adapter.getListener()).dispatchItemClick(adapter, view, holder.getBindingAdapterPosition());
        }
    }
}
