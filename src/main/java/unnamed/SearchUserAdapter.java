/*
 * Drives a RecyclerView of user search results. Each row shows an avatar with an identity badge, a
 * nick, UID info and an action label. Clicks on the whole row and on the action label both go
 * through ItemClickListener, which reports the clicked view's id and the bound position to one
 * shared RowClickListener. Items live in the ItemListAdapter base, which starts from the empty
 * list set in the constructor and also builds the empty-state holder.
 */
package unnamed;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorUidView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorGiftSenderView;
import com.torlarex.wpty.widgets.WastorNickLayout;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SearchUserAdapter extends ItemListAdapter<UserDetail> {
    @O20OptimizationData
    public transient char unusedChar;
    @O20OptimizationData
    public transient long unusedLong;
    /**
     * Shared by every row; both click targets of a row report to it.
     */
    public final RowClickListener clickListener;
    /**
     * The application context is used for inflation, so rows do not depend on an activity's
     * lifetime.
     */
    public final WastorApplication context;

    public SearchUserAdapter(RowClickListener listener) {
        this.clickListener = listener;
        this.context = WastorApplication.getInstance();
        setItems(new ArrayList());
    }

    /**
     * Binds one adapter position to the shared listener. The receiver tells the row click apart
     * from the action label click by the view id it gets.
     */
    public static final class ItemClickListener implements View.OnClickListener {
        @O20OptimizationData
        public transient int unusedInt;
        @O20OptimizationData
        public transient float unusedFloat;
        public final int position;
        public final RowClickListener listener;

        public ItemClickListener(int i, RowClickListener callback, ValueHolder unused) {
            this(i, callback);
        }

        private ItemClickListener(int i, RowClickListener callback) {
            this.position = i;
            this.listener = callback;
        }

        @O20OptimizationData
        public float unusedFloatOf(int first, int second) {
            safe();
            return 1.0f;
        }

        @O20OptimizationData
        public long unusedLongValue() {
            safe();
            return 1L;
        }

        /**
         * The position is fixed when the row is bound, and the id lets one listener type serve
         * both the item layout and the action text.
         */
        @Override
        public void onClick(View view) {
            safe();
            this.listener.onItemClick(view.getId(), this.position);
        }
    }

    /**
     * Looks up the row's views once. It also fixes the nick style (15.34dp, pure black) and gives
     * the action label the private message text, which bindItem may later replace.
     */
    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient long unusedLong;
        @O20OptimizationData
        public transient int unusedInt;
        @O20OptimizationData
        public transient float unusedFloat;
        public final WastorUidView uidView;
        public final View itemLayout;
        public final WastorGiftSenderView headView;
        public final WastorNickLayout nickLayout;
        public final TextView actionText;

        public UserViewHolder(View view) {
            super(view);
            this.uidView = view.findViewById(R.id.wastor_uidView);
            this.itemLayout = view.findViewById(R.id.wastor_user_item_layout);
            this.headView = view.findViewById(R.id.wastor_user_item_head);
            this.nickLayout = view.findViewById(R.id.wastor_nick_layout);
            this.nickLayout.getNickView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.34f);
            this.nickLayout.getNickView().setTextColor(WastorApplication.getInstance().getResources().getColor(R.color.wastor_pure_black));
            this.actionText = view.findViewById(R.id.wastor_user_item_action_tv);
            this.actionText.setText(ResourceUtils.getString(R.string.wastor_private_message_space));
        }

        /**
         * Static accessor for the UID view.
         */
        public static WastorUidView getUidView(UserViewHolder userViewHolder) {
            safe();
            return userViewHolder.uidView;
        }

        @O20OptimizationData
        public float unusedFloatOf(long value) {
            safe();
            return 1.0f;
        }

        @O20OptimizationData
        public long unusedLongOf(int first, int second) {
            safe();
            return 1L;
        }

        @O20OptimizationData
        public void unusedNoop() {
            safe();
        }
    }

    /**
     * Only TYPE_EMPTY falls through to the base class. Every other view type inflates the
     * search-user row, passing the parent with false so layout params are set without attaching
     * the view twice.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        safe();
        if (i == TYPE_EMPTY) return super.onCreateViewHolder(viewGroup, i);
        return new UserViewHolder(LayoutInflater.from(this.context).inflate(R.layout.wastor_recy_item_search_user, viewGroup, false));
    }

    @O20OptimizationData
    public long unusedLongValue() {
        safe();
        return 1L;
    }

    @O20OptimizationData
    public int unusedIntOf(long value) {
        safe();
        return 1;
    }

    /**
     * Holders are recycled, so a null item must clear every listener, the avatar, the nick, the
     * badge and the action background. Otherwise data and clicks from the previous row would leak
     * in. The UID view goes INVISIBLE rather than GONE, so it keeps its space.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder _viewHolder, int position) {
        safe();
        UserDetail item = getItem(position);
        UserViewHolder viewHolder = (UserViewHolder) _viewHolder;
        
        if (item == null) {
            viewHolder.itemLayout.setOnClickListener(null);
            viewHolder.headView.setAvatarBitmap(null);
            viewHolder.nickLayout.setNickText("");
            UserViewHolder.getUidView(viewHolder).setVisibility(View.INVISIBLE);
            viewHolder.actionText.setBackgroundDrawable(null);
            viewHolder.actionText.setOnClickListener(null);
            viewHolder.headView.showIdentity(0);
            return;
        }
        
        // Both click targets get their own listener that carries the current position.
        viewHolder.itemLayout.setOnClickListener(new ItemClickListener(position, clickListener, null));
        viewHolder.headView.loadAvatar(item.getAvatarSafe());
        viewHolder.headView.showIdentity(item.symbol);
        UserViewHolder.getUidView(viewHolder).setVisibility(View.VISIBLE);
        UserViewHolder.getUidView(viewHolder).showInfo(item);
        viewHolder.actionText.setOnClickListener(new ItemClickListener(position, clickListener, null));
        // Subscribed users get the private message label; any other user gets the focus label.
        viewHolder.actionText.setText(ResourceUtils.getString(item.isSubscribed() ? R.string.wastor_private_message_space : R.string.wastor_focus));
        viewHolder.nickLayout.setNickText(item.nick);
    }

    /**
     * An arithmetic shift of a global value, right by 3 and then left by 1; for example 40 becomes
     * 5 and then 10, and -8 becomes -1 and then -2. It is called at the start of most methods, and
     * its result is not used by them.
     */
    private static void safe() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
