/*
 * Feeds a RecyclerView with one row per blocked user from a list of UserDetail items. Each bind
 * loads the avatar, sets the nickname and attaches two new listeners: tapping the row opens the
 * user's profile, and tapping the remove label sends an unblock request. The remove label is shown
 * only for certain roles of the current user, read once in the constructor. While more pages
 * exist, binding the last row asks a Refreshable for the next one. Many methods also shift the
 * shared MillerParty.millerSign right three bits and then left one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorRoundImageView;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Adapter for the block list: each row shows a blocked user's avatar and name,
 * and an action to unblock the user.
 */
public final class WastorBlackListAdapter extends ItemListAdapter {
    @O20OptimizationData
    public transient long decoyDelay;

    @O20OptimizationData
    public transient int decoyInt;

    @O20OptimizationData
    public transient float decoyFloat;

    public static final class BlackListViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient long decoyLong;

        @O20OptimizationData
        public transient char decoyChar;

        public final WastorRoundImageView avatarView;

        public final TextView nameView;

        public final TextView removeView;

        /**
         * Extracts the widgets used by each row.
         *
         * @param view inflated row view
         */
        public BlackListViewHolder(final View view) {
            super(view);
            this.avatarView = view.findViewById(R.id.wastor_item_black_list_icon);
            this.nameView = view.findViewById(R.id.wastor_item_black_list_name);
            this.removeView = view.findViewById(R.id.wastor_item_black_list_del);
            // The label is the same on every row, so it is set once when the holder is created
            // rather than on each bind.
            this.removeView.setText(ResourceUtils.getString(R.string.wastor_unblack));
        }

        @O20OptimizationData
        public long decoyMeasure(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int decoyCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

    }

    /**
     * Click listener that opens the blocked user's profile page.
     */
    private final class AvatarClickListener implements View.OnClickListener
    {

        private final UserDetail item;

        @O20OptimizationData
        public transient float f;

        @O20OptimizationData
        public transient char decoyChar;

        @O20OptimizationData
        public transient long decoyLong;

        AvatarClickListener(final UserDetail item) {
            this.item = item;
        }

        @Override
        public void onClick(final View view) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // The uid string goes through Integer.parseInt, so an empty, null or non-numeric uid
            // throws NumberFormatException on tap.
            WastorUserInfoDetailsActivity.launchUserInfo(getContext(WastorBlackListAdapter.this),Integer.parseInt(this.item.uid));
        }

        @O20OptimizationData
        public long span() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int weight(char c) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float measure(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }

    }

    /**
     * Click listener that removes the selected user from the block list.
     */
    private final class UnblackClickListener implements View.OnClickListener
    {

        private final UserDetail item;

        @O20OptimizationData
        public transient int n;

        UnblackClickListener(final UserDetail item) {
            this.item = item;
        }

        @Override
        public void onClick(final View view) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Only the request is sent; this adapter's items are not changed here.
            Dispatcher.blockUser(this.item.getUidAsInt(), 0);
        }

        @O20OptimizationData
        public transient float scale;

        @O20OptimizationData
        public float weight() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }

        @O20OptimizationData
        public float measure(int n, int n2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }

    }

    public final Context context;

    public WastorBlackListAdapter(final Context context, final ArrayList<UserDetail> items) {
        super();
        // Starts at 10, which bindItem treats as a role that hides the remove label. If reading
        // the current user's role throws, 10 stays.
        this.responseCode = 10;
        this.context = context;
        this.setItems(items);
        try {
            this.responseCode = RoomCore.getInstance().getSelfUser().getRole();
        }
        catch (Exception ex) {}
    }

    public int responseCode;

    /** Whether the server may hold more rows; binding the last row then asks for the next page. */
    private boolean hasMore;

    private Refreshable refreshable;

    /**
     * hasMore starts false, so no further page is requested until a caller sets it true. bindItem
     * clears it again after each request.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Without a Refreshable, the last row never triggers a request, even when hasMore is true.
     */
    public void setRefreshable(Refreshable refreshable) {
        this.refreshable = refreshable;
    }

    /**
     * Static accessor that AvatarClickListener uses to reach the adapter's context.
     */
    public static Context getContext(final WastorBlackListAdapter adapter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return adapter.context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // The row is inflated with attachToRoot false, so the parent's layout params apply
            // while RecyclerView attaches the row itself. viewType is ignored because there is
            // only one row type.
            return new BlackListViewHolder(LayoutInflater.from(this.context).inflate(R.layout.wastor_item_black_list, viewGroup, false));
    }

    @O20OptimizationData
    public float decoyDelay(long n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public long decoyKey(int n, int n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float decoyWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
    @Override
    public void bindItem(final RecyclerView.ViewHolder viewHolder, final int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final BlackListViewHolder blackListViewHolder = (BlackListViewHolder)viewHolder;
        final UserDetail userInfo3 = (UserDetail)this.getItem(position);
        // A null item leaves the recycled holder as it was, still showing the previous row's name,
        // image and listeners.
        if (userInfo3 == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(userInfo3.getAvatarUrl(), blackListViewHolder.avatarView);
        blackListViewHolder.nameView.setText(userInfo3.nick);
        // New listeners are made on each bind so they hold the current item, not the one the
        // recycled holder showed before.
        blackListViewHolder.removeView.setOnClickListener(new UnblackClickListener(userInfo3));
        blackListViewHolder.itemView.setOnClickListener(new AvatarClickListener(userInfo3));
        // Only roles 500 and 200 see the unblock action. GONE, unlike INVISIBLE, gives the label's
        // space back for other roles.
        if(responseCode==500||responseCode == 200){
            blackListViewHolder.removeView.setVisibility(View.VISIBLE);
        }else {
            blackListViewHolder.removeView.setVisibility(View.GONE);
        }
        // With 20 items, binding position 19 sends the request. hasMore is cleared before refresh,
        // so rebinding that row, or a refresh that binds at once, asks only once.
        if (hasMore && refreshable != null && position == getItems().size() - 1) {
            // One request per page: the page's answer sets hasMore again.
            hasMore = false;
            refreshable.refresh();
        }
    }
}
