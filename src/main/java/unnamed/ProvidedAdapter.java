package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.miller.parties.R;

import java.util.List;

/**
 * One section of the room's online users (VIP or other): each row shows the user's avatar and
 * nick. The list's state after a load (loading more, failed, empty) is kept here; when the last
 * row comes into view while more is loading, the refresh listener is told.
 */
public final class ProvidedAdapter extends BaseRecyclerAdapter<RoomOnlineUser, ItemViewHolder> {
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;

    private PageVisibilityListener refreshListener;
    private int emptyText;
    private int state = STATE_NONE;

    public void setData(List<RoomOnlineUser> users) {
        state = STATE_NONE;
        setNewData(users);
    }

    public void setRefreshListener(PageVisibilityListener listener) {
        refreshListener = listener;
    }

    public void setEmptyText(int textRes) {
        emptyText = textRes;
    }

    public int getEmptyText() {
        return emptyText;
    }

    public int getState() {
        return state;
    }

    public void showLoading() {
        state = STATE_LOADING;
    }

    public void showError() {
        state = STATE_ERROR;
    }

    public void showEmpty() {
        state = STATE_EMPTY;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.wastor_room_online_user_item);
    }

    @Override
    public void convert(ItemViewHolder holder, RoomOnlineUser item) {
        holder.setText2(R.id.wastor_tv_name, item.getNick());
        ImageLoader.getInstance().load(item.getAvatar(), (ImageView) holder.findView(R.id.wastor_iv_avatar));
        if (state == STATE_LOADING && holder.getBindingAdapterPosition() == getItemCount() - 1 && refreshListener != null) {
            refreshListener.onRefreshFinished(true);
        }
    }
}
