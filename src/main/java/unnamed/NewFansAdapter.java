/*
 * Fills RecyclerView rows for new-follower notifications. onCreateViewHolder inflates one row
 * layout with the adapter's Context. bindItem reads the item at the position and writes its
 * avatar, nick, formatted time, fixed text and follow-button state into views the ViewHolder found
 * once by id. Each bind installs two click listeners that capture the bound item: the button shows
 * a loading dialog and subscribes to the sender's uid, and the row opens the sender's user detail
 * screen. Both listeners reach the Context through the static contextOf.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorRoundImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Lists new followers from InteractiveNotification items. Each row shows an avatar, nick, time, a fixed
 * follows-you text and a follow button.
 */
public final class NewFansAdapter extends ItemListAdapter<InteractiveNotification> {
    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;

    /**
     * Used for inflation, time formatting, and the listeners' dialog and navigation. It is held
     * for the adapter's lifetime.
     */
    public final Context context;

    public NewFansAdapter(Context context) {
        this.context = context;
    }

    /**
     * A static accessor for the anonymous listeners below. It returns the same Context the
     * constructor stored.
     */
    public static Context contextOf(NewFansAdapter adapter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return adapter.context;
    }

    /**
     * viewType is ignored, so every row uses one layout. attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View view = LayoutInflater.from(context).inflate(R.layout.wastor_item_new_fans, parent, false);
        return new ViewHolder(view);
    }

    @O20OptimizationData
    public void touch(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float ratio(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long stamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        InteractiveNotification message = getItem(position);
        // A null item leaves the holder untouched, so a recycled row keeps the content and
        // listeners from its previous binding.
        if (message != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ImageLoader.getInstance().load(message.avatar, ViewHolder.avatarView(viewHolder));
            ViewHolder.nickView(viewHolder).setText(message.nick);
            // The time is formatted by formatSmartTime with the adapter's Context. The text line
            // is a fixed resource string, not taken from the item.
            ViewHolder.timeView(viewHolder).setText(TimeFormatUtil.formatSmartTime(context, message.time));
            ViewHolder.textView(viewHolder).setText(ResourceUtils.getString(R.string.wastor_chat_follow_you));
            // isFollow false selects the follow-styled background and white text. isFollow true
            // selects the other drawable and a color parsed from an ARGB hex string.
            ViewHolder.followButtonHolder(viewHolder).setBackgroundResource(!message.isFollow ? R.drawable.wastor_shape_r90_p100_bule : R.drawable.wastor_shape_no_follow);
            ViewHolder.followButtonHolder(viewHolder).setTextColor(!message.isFollow ? Color.WHITE : Color.parseColor("#33333333"));
            // The label follows isFollow, matching the styling.
            ViewHolder.followButtonHolder(viewHolder).setText(ResourceUtils.getString(!message.isFollow ? R.string.wastor_follow : R.string.wastor_already_focus));
            // Each bind sets a new listener that replaces the previous one, so a click always acts
            // on the item bound last.
            ViewHolder.followButtonHolder(viewHolder).setOnClickListener(new View.OnClickListener() {
                @O20OptimizationData
                public transient char padChar;
                @O20OptimizationData
                public transient long padLong;

                @O20OptimizationData
                public int ping(char value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @O20OptimizationData
                public int ping(long value, long other) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @Override
                public void onClick(View v) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // Shows the loading dialog, then calls subscribe with the sender's uid and the
                    // fixed code 3103. isFollow is not changed here, so the button keeps its
                    // styling until the row is bound again.
                    LoadingDialog.show(NewFansAdapter.contextOf(NewFansAdapter.this));
                    BlackListManager.getInstance().subscribe(message.fromUid, 3103);
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @O20OptimizationData
                public transient long padLong;
                @O20OptimizationData
                public transient int padInt;
                @O20OptimizationData
                public transient float padFloat;

                @O20OptimizationData
                public void touch(long value, long other) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @O20OptimizationData
                public long stamp() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @O20OptimizationData
                public int ping(float value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @Override
                public void onClick(View v) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // Opens the user detail screen for the sender, with the adapter's Context as
                    // the launch context.
                    WastorUserInfoDetailsActivity.launchUserInfo(NewFansAdapter.contextOf(NewFansAdapter.this), message.fromUid);
                }
            });
        }
    }

    /**
     * Holds the row's views, found once per inflated row so that binding does not search the view
     * tree again.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient float padFloat;
        @O20OptimizationData
        public transient char padChar;
        @O20OptimizationData
        public transient long padLong;
        public final WastorRoundImageView avatarView;
        public final TextView followButton;
        public final TextView nickView;
        public final TextView timeView;
        public final TextView textView;

        /**
         * findViewById returns null for an id the inflated layout lacks. bindItem uses these
         * fields without null checks, so the layout must contain each of these ids.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.wastor_riv_user_avatar);
            followButton = itemView.findViewById(R.id.wastor_tv_follow);
            nickView = itemView.findViewById(R.id.wastor_tv_user_nick);
            timeView = itemView.findViewById(R.id.wastor_tv_time);
            textView = itemView.findViewById(R.id.wastor_tv_text);
            LinearLayout contentLayout = itemView.findViewById(R.id.wastor_ll_content);
        }

        /**
         * A static accessor used by bindItem; it and its siblings return their fields as stored.
         */
        public static WastorRoundImageView avatarView(ViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.avatarView;
        }

        public static TextView nickView(ViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.nickView;
        }

        public static TextView timeView(ViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.timeView;
        }

        public static TextView textView(ViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.textView;
        }

        public static TextView followButtonHolder(ViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.followButton;
        }

        @O20OptimizationData
        public float ratio() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float ratio(char value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float ratio(long value, long other) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }
    }
}
