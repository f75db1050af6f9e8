package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's online users in the invite-to-mic list, loaded page by page. A user whose uid is
 * among the room uids handed in (already on a mic) gets no invite button.
 */
public final class InviteUserAdapter extends ItemListAdapter<UserDetail> {
    public final List<Long> roomUids = new ArrayList<>();
    public Refreshable pagingListener;
    public boolean hasMore;
    public int page;

    /** The row taps' listener only: this list asks its paging listener for the next page itself. */
    public void setActionListener(RowClickListener listener) {
        this.listener = listener;
    }

    public void setPagingListener(Refreshable listener) {
        pagingListener = listener;
    }

    public void setRoomUids(List<Long> uids) {
        roomUids.clear();
        if (uids != null) {
            roomUids.addAll(uids);
        }
    }

    public void setHasMore(boolean more) {
        hasMore = more;
    }

    /** The page after the last one loaded; clearItems starts again at 0. */
    public int nextPage() {
        return ++page;
    }

    @Override
    public void clearItems() {
        page = 0;
        super.clearItems();
    }

    /** Adds a loaded page to the end of the list. */
    @Override
    public void addItems(java.util.Collection<UserDetail> items) {
        appendItems(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.wastor_recy_item_room_invite_to_mic);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, final int position) {
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        final UserDetail user = getItem(position);
        TextView nickView = (TextView) holder.findView(R.id.wastor_nick);
        if (nickView != null) {
            nickView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, user.getSex() == 0 ? R.drawable.wastor_ic_male_44 : R.drawable.wastor_ic_female_44, 0);
        }
        ImageLoader.getInstance().load(user.getAvatar(), (ImageView) holder.findView(R.id.wastor_user_item_head));
        holder.setText2(R.id.wastor_nick, user.getNick());
        holder.setText2(R.id.wastor_user_dec, user.getSign());
        holder.setText2(R.id.wastor_tvTime, "");
        holder.findView(R.id.wastor_tvAction).setVisibility(roomUids.contains((long) user.getUidAsInt()) ? View.GONE : View.VISIBLE);
        holder.setText2(R.id.wastor_tvAction, ResourceUtils.getString(R.string.wastor_invite_user_to_mic));
        holder.setOnClickListener2(R.id.wastor_tvAction, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null) {
                    getListener().onItemClick(view.getId(), position);
                }
            }
        });
        // Reaching the last row asks for the next page while the last one was not empty.
        if (position == getDataSize() - 1 && hasMore && pagingListener != null) {
            hasMore = false;
            pagingListener.refresh();
        }
    }
}
