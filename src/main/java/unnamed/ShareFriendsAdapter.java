package unnamed;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;

/**
 * The friends a share can go to: the screen's own list, shown again on notifyDataChanged. A tap on
 * a row or its send button hands the row to the item listener; a search filter underlines the
 * first match in each nickname.
 */
public final class ShareFriendsAdapter extends ItemListAdapter<UserDetail> {

    /** The friend a row stands for, told by the row's position in the screen's list. */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public final ArrayList<UserDetail> items;
    public OnItemClickListener itemClickListener;
    public View.OnClickListener clickListener;
    public String filter;

    public ShareFriendsAdapter(ArrayList<UserDetail> items) {
        this.items = items;
        setItems(items);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Told about taps on the row's avatar. */
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /** Null turns the highlighting off; rows pick the filter up when next bound. */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public void notifyDataChanged() {
        setItems(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wastor_friends_item, parent, false);
        return new FriendsAdapter.FriendViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        final UserDetail item = items.get(position);
        FriendsAdapter.FriendViewHolder row = (FriendsAdapter.FriendViewHolder) holder;
        row.actionView.setText(ResourceUtils.getString(R.string.wastor_send));
        row.inRoomIcon.setVisibility(item.inRoom != 0 ? View.VISIBLE : View.GONE);
        row.onlineIcon.setVisibility(View.GONE);
        row.headView.loadAvatar(item.getAvatar());
        row.headView.setOnClickListener(clickListener);
        row.signView.setText(TextUtils.isEmpty(item.sign) ? ResourceUtils.getString(R.string.wastor_no_sign) : item.sign.trim());
        String nick = item.nick == null ? "" : item.nick;
        if (!TextUtils.isEmpty(filter) && nick.contains(filter)) {
            int index = nick.indexOf(filter);
            int end = index + filter.length();
            row.nickLayout.getNickView().setText(Html.fromHtml(TextUtils.htmlEncode(nick.substring(0, index))
                    + "<u><font color=#ec7f1e>" + TextUtils.htmlEncode(nick.substring(index, end)) + "</font></u>"
                    + TextUtils.htmlEncode(nick.substring(end))));
        } else {
            row.nickLayout.setNickText(nick);
        }
        View.OnClickListener pick = v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        };
        row.itemLayout.setOnClickListener(pick);
        row.actionView.setOnClickListener(pick);
    }
}
