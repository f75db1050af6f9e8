/*
 * Shows the blocked users held in the list the caller passes in, which the adapter reads directly
 * rather than copying, so the caller must notify the adapter after changing it. Each row binds an
 * avatar, a nick and an unblock button, and binding the last row can ask a Refreshable for more.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorRoundImageView;

import java.util.ArrayList;

/**
 * Rows of the user's black list over the screen's own list: avatar, name and an unblock button.
 * While load-more is on, binding the last row asks the callback for the next page.
 */
public final class BlackUserAdapter extends RecyclerView.Adapter<BlackUserAdapter.BlackUserHolder> {
    private final Context context;
    private final ArrayList<UserDetail> users;
    /**
     * False until setLoadMore(true); both this flag and a non-null callback are needed before the
     * last row asks for more.
     */
    private boolean loadMore;
    private Refreshable callback;

    public BlackUserAdapter(Context context, ArrayList<UserDetail> users) {
        this.context = context;
        this.users = users;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setCallback(Refreshable callback) {
        this.callback = callback;
    }

    @Override
    public BlackUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BlackUserHolder(LayoutInflater.from(context).inflate(R.layout.wastor_item_black_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BlackUserHolder holder, int position) {
        final UserDetail user = users.get(position);
        ImageLoader.getInstance().displayImage(user.getAvatarUrl(), holder.avatarView);
        holder.nameView.setText(user.nick);
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks BlackListManager to unblock the uid; the row itself stays until the
                // caller's list drops the user and notifies.
                BlackListManager.getInstance().removeFromBlackList(user.getUidAsInt());
            }
        });
        // Runs on every bind of the last row, rebinds included. An empty list binds no rows, so it
        // never asks.
        if (loadMore && callback != null && position == users.size() - 1) {
            callback.refresh();
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static final class BlackUserHolder extends RecyclerView.ViewHolder {
        public final WastorRoundImageView avatarView;
        public final TextView nameView;
        public final TextView removeView;

        public BlackUserHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.wastor_item_black_list_icon);
            nameView = itemView.findViewById(R.id.wastor_item_black_list_name);
            removeView = itemView.findViewById(R.id.wastor_item_black_list_del);
            // The label is set once, when the holder is created, not on each bind.
            removeView.setText(ResourceUtils.getString(R.string.wastor_unblack));
        }
    }
}
