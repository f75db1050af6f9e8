/*
 * Binds a list of UserItem entries to rows inflated from one layout and routes taps on those rows.
 * bindItem calls bindHolder when the item has user details and resetHolder when it does not, so
 * recycled views never keep stale data. A tap on the avatar either enters the user's room or opens
 * the profile screen. Taps on the action text and on the whole row come back to this adapter's
 * onClick, which reads the position stored in the view's tag and calls the matching listener.
 * Listeners must be set before rows are bound, because tags and clicks are wired only at bind
 * time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorGiftSenderView;
import com.torlarex.wpty.widgets.WastorNickLayout;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FollowUserAdapter extends ItemListAdapter<UserItem> implements View.OnClickListener {
    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient char symbol;
    @O20OptimizationData
    public transient long stamp;
    /**
     * Both fields are initialized before the constructor body runs, so the inflater works from the
     * application context rather than from an activity.
     */
    public final WastorApplication app = WastorApplication.getInstance();
    public final LayoutInflater inflater = LayoutInflater.from(this.app);
    /**
     * Handed to every UserViewHolder at creation, although the holder constructor does not keep
     * it.
     */
    public final int wastorTypeFlag;
    /**
     * Either listener may be null. A null listener leaves the matching view unwired when rows are
     * bound.
     */
    public OnItemClickListener itemClickListener;
    public OnFocusClickListener focusClickListener;

    public interface OnFocusClickListener {
        void onFocusClick(View view, int i);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    /**
     * Returns the application instance, and the avatar click passes this context when it opens a
     * profile.
     */
    public static Context getContext(FollowUserAdapter adapter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return adapter.app;
    }

    private void bindHolder(UserViewHolder holder, final UserItem p, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Captured by the avatar click listener below. bindItem calls this method only when
        // userInfo is non-null.
        final UserDetail info = p.userInfo;
        holder.headImage.loadAvatar(info.avatar);
        holder.nickLayout.setNickText(info.nick);
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient int count;
            @O20OptimizationData
            public transient float ratio;

            @O20OptimizationData
            public void update(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float getRatio() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // A nonzero inRoom means the user is in a room. The room id is its decimal text,
                // so 123 becomes "123", and the uid falls back to 0 when it does not parse as an
                // int.
                if (info != null && info.inRoom != 0) {
                    RoomProfile roomInfo = new RoomProfile();
                    roomInfo.setRid("" + info.inRoom);
                    RoomCore.getInstance().enterRoomWithFlag(roomInfo, StringFormatter.parseIntOr(info.uid, 0));
                    // The entrance event is sent after entering the room. The return keeps the
                    // profile screen from also opening.
                    new EventTracker.JsonParamsBuilder("app_room_entrance").put("room_entrance", "在房用户头像").put("room_order", "").build().send();
                    return;
                }
                if (info != null) {
                    // A user who is not in a room opens the detail screen, with the uid converted
                    // through StringFormatter.format.
                    WastorUserInfoDetailsActivity.launchUserInfo(FollowUserAdapter.getContext(FollowUserAdapter.this), StringFormatter.format(info.uid));
                }
            }
        });
        // Holders are recycled, so both icons are hidden before one may be shown again. The
        // in-room icon takes precedence. The online icon shows only when the
        // first status entry is 0.
        UserViewHolder.getInRoomIcon(holder).setVisibility(View.GONE);
        UserViewHolder.getOnlineIcon(holder).setVisibility(View.GONE);
        if (info.getInRoom() != 0) {
            UserViewHolder.getInRoomIcon(holder).setVisibility(View.VISIBLE);
        } else if (info.getOnlineStatus() != null && info.getOnlineStatus().length > 0) {
            UserViewHolder.getOnlineIcon(holder).setVisibility(info.getOnlineStatus()[0] == 0 ? View.VISIBLE : View.GONE);
        }
        holder.zoneText.setText(info.zone);
        // The fans text is the label resource immediately followed by the count, with no separator
        // added between them.
        StringBuilder append = new StringBuilder().append(ResourceUtils.getString(R.string.wastor_fans_num));
        append.append(info.fansNum);
        holder.fansText.setText(append.toString());
        TextView tv = holder.actionText;
        // There are three states. Mutual focus and one-way focus show plain wrap-content text.
        // Not focused shows a 66.67dp by 28dp orange button.
        if (p.isFollowing) {
            if (p.isMutual) {
                tv.setText(ResourceUtils.getString(R.string.wastor_each_focus));
                // Resource 0 clears the orange drawable that a recycled not-focused row may have
                // set. The layout params casts below require the action text's parent to be a
                // RelativeLayout, or they throw ClassCastException.
                tv.setBackgroundResource(0);
                ((RelativeLayout.LayoutParams) tv.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((RelativeLayout.LayoutParams) tv.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.setTextColor(this.app.getResources().getColor(R.color.wastor_t3));
            } else {
                tv.setText(ResourceUtils.getString(R.string.wastor_already_focus));
                tv.setBackgroundResource(0);
                ((RelativeLayout.LayoutParams) tv.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((RelativeLayout.LayoutParams) tv.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.setTextColor(this.app.getResources().getColor(R.color.wastor_t3));
            }
        } else {
            tv.setText(ResourceUtils.getString(R.string.wastor_focus));
            // The button's pixel size comes from DensityUtils.dpToPx, so it keeps the same
            // physical size on screens of different density.
            tv.setBackgroundResource(R.drawable.wastor_selector_new_orange_btn);
            ((RelativeLayout.LayoutParams) tv.getLayoutParams()).width = DensityUtils.dpToPx(66.67f);
            ((RelativeLayout.LayoutParams) tv.getLayoutParams()).height = DensityUtils.dpToPx(28.0f);
            tv.setTextColor(this.app.getResources().getColor(R.color.wastor_pure_white));
        }
        // The tag records the position at bind time and onClick reads it back, so a row that moves
        // without being rebound reports its old position.
        if (this.focusClickListener != null) {
            holder.actionText.setTag(Integer.valueOf(position));
            holder.actionText.setOnClickListener(this);
        }
        // The whole row follows the same pattern, and its taps are routed to itemClickListener.
        if (this.itemClickListener != null) {
            holder.itemView.setTag(Integer.valueOf(position));
            holder.itemView.setOnClickListener(this);
        }
    }

    /**
     * Looks up every child view once per inflated row, so binding needs no further findViewById
     * calls.
     */
    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient int count;
        @O20OptimizationData
        public transient float ratio;

        public final WastorGiftSenderView headImage;
        public final WastorNickLayout nickLayout;
        public final TextView zoneText;
        public final TextView fansText;
        public final TextView actionText;
        public final ImageView inRoomIcon;
        public final ImageView onlineIcon;

        public UserViewHolder(View view, int wastorTypeFlag) {
            super(view);
            this.headImage = view.findViewById(R.id.wastor_search_userinfo_item_head_img);
            this.nickLayout = view.findViewById(R.id.wastor_nick_layout);
            this.zoneText = view.findViewById(R.id.wastor_search_userinfo_item_zone);
            this.fansText = view.findViewById(R.id.wastor_search_userinfo_item_fans);
            this.actionText = view.findViewById(R.id.wastor_search_userinfo_item_action_tv);
            // itemView is the same view passed to super, so these two lookups search the same tree
            // as the ones above.
            this.inRoomIcon = itemView.findViewById(R.id.wastor_iv_in_the_room);
            this.onlineIcon = itemView.findViewById(R.id.wastor_tv_on_line);
        }

        public static ImageView getInRoomIcon(UserViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.inRoomIcon;
        }

        public static ImageView getOnlineIcon(UserViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.onlineIcon;
        }

        @O20OptimizationData
        public void update(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long getLongWeight() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    /**
     * A new listener affects only rows bound afterwards. Rows that are already bound keep their
     * old wiring until they are rebound.
     */
    public void setFocusClickListener(OnFocusClickListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.focusClickListener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View view = this.inflater.inflate(R.layout.wastor_search_userinfo_item, viewGroup, false);
        return new UserViewHolder(view, this.wastorTypeFlag);
    }

    @O20OptimizationData
    public long combineWeights(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long getLongWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float getFloatWeight(long scale) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        UserViewHolder userHolder = (UserViewHolder) holder;
        // An item without userInfo gets an emptied row instead of a bind, so a recycled holder
        // does not keep showing the previous user.
        UserItem p = getItem(position);
        if (p.userInfo != null) {
            bindHolder(userHolder, p, position);
        } else {
            resetHolder(userHolder);
        }
    }

    /**
     * These views are cleared, both status icons are hidden and the action text's click listener
     * is removed.
     */
    private void resetHolder(UserViewHolder holder) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        holder.headImage.clearAvatar();
        holder.headImage.setOnClickListener(null);
        holder.nickLayout.setNickText("");
        holder.zoneText.setText("");
        holder.fansText.setText("");
        UserViewHolder.getInRoomIcon(holder).setVisibility(View.GONE);
        UserViewHolder.getOnlineIcon(holder).setVisibility(View.GONE);
        TextView tv = holder.actionText;
        // A transparent color replaces the orange button drawable that the not-focused state may
        // have left behind.
        tv.setBackgroundColor(Color.TRANSPARENT);
        tv.setText("");
        tv.setOnClickListener(null);
        holder.itemView.setClickable(false);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int pos;
        // Views are told apart by type: a TextView goes to the focus listener and any other view
        // to the item listener. The tag must be the Integer set during binding, or the cast
        // throws.
        if (view instanceof TextView) {
            pos = ((Integer) view.getTag()).intValue();
            if (this.focusClickListener != null) {
                this.focusClickListener.onFocusClick(view, pos);
                return;
            }
            return;
        }
        pos = ((Integer) view.getTag()).intValue();
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(view, pos);
        }
    }

    /**
     * Stores the type flag first and then passes the list to the base adapter through setItems.
     */
    public FollowUserAdapter(ArrayList<UserItem> items, int wastorTypeFlag) {
        this.wastorTypeFlag = wastorTypeFlag;
        setItems(items);
    }
}
