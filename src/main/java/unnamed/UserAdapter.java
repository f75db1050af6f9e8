package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import java.util.Collection;

/**
 * The users of the give dialog (GiveGoodsDialogFragment): avatar and nickname of each. Binding the
 * last row while more pages are left asks the refresh listener for the next page.
 */
public final class UserAdapter extends BaseRecyclerAdapter<UserListResult.SelectableUser, RecyclerView.ViewHolder> {

    private Refreshable refreshListener;

    private boolean hasMore;

    public void setRefreshListener(Refreshable refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void replaceItems(Collection<? extends UserListResult.SelectableUser> users) {
        setItems(users);
    }

    public void appendItems(Collection<? extends UserListResult.SelectableUser> users) {
        addData(users);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.wastor_item_give_user);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, UserListResult.SelectableUser item) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.setText2(R.id.wastor_tv_nick, item.getNickname());
        ImageLoader.getInstance().load(item.getAvatarUrl(), (ImageView) itemHolder.findView(R.id.wastor_iv_avatar));
        // Only one request per page: hasMore stays off until that page's answer sets it again.
        if (hasMore && refreshListener != null && getItems().indexOf(item) == getItems().size() - 1) {
            hasMore = false;
            refreshListener.refresh();
        }
    }
}
