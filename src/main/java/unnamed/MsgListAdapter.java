package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.base.richmedia.WastorRichTextView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorGiftSenderView;
import com.torlarex.wpty.widgets.WastorNickLayout;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Adapter for the session list. Every row uses one layout, and bindItem picks a renderer from the
 * user id or the message type, then fills in the unread badge and the time.
 */
public final class MsgListAdapter extends ItemListAdapter<SessionItem> {
    @O20OptimizationData
    public transient long timestamp;
    @O20OptimizationData
    public transient float marker;
    @O20OptimizationData
    public transient char separator;
    public final Context context;

    public MsgListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Static accessor used by the anonymous click listener in bindUserMessage to reach the
     * enclosing adapter's context.
     */
    public static Context contextOf(MsgListAdapter adapter) {
        // Each call rewrites the shared static field by shifting right 3 and then left 1. For
        // example, 80 becomes 10 and then 20.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return adapter.context;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        RecyclerView.ViewHolder viewHolder = null;
        // Only view type -44 produces a holder. Any other type returns null, so getDefItemViewType
        // must keep returning -44.
        switch (viewType) {
            case -44:
                LayoutInflater inflater = LayoutInflater.from(context);
                final View itemView = inflater.inflate(R.layout.wastor_msg_list_item, parent, false);
                viewHolder = new MsgListViewHolder(itemView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public int getDefItemViewType(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        SessionItem sessionItem = getItem(position);
        // This is -44 for every item position, which is the only case createHolder handles.
        return -44;
    }

    @O20OptimizationData
    public float computeScale(final float n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public int compareKeys(final char key, final char char1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float getWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @Override
    public void bindItem(final RecyclerView.ViewHolder viewHolder, final int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        final SessionItem item = getItem(position);
        final MsgListViewHolder holder = (MsgListViewHolder) viewHolder;
        final LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) holder.actionLayout.getLayoutParams());
        // The margin is reset on every bind because the courting branch of bindUserMessage sets it
        // to 0, and holders are recycled.
        layoutParams.topMargin = (int) this.context.getResources().getDimension(R.dimen.wastor_std_second_line_margin_top);
        // 首先清空状态
        holder.nickLayout.showCpIcon(false);
        holder.nickLayout.applyShimmer(0);
        // These icons start hidden so that only bindUserMessage can turn them on. Notice rows
        // always keep them gone.
        holder.inRoomIcon.setVisibility(View.GONE);
        holder.onlineIcon.setVisibility(View.GONE);
        holder.locationView.setVisibility(View.GONE);

        // Order matters here. User id 10000 is tested before any message type, so that id always
        // gets the helper row. Types 3000, 2456, 1234 and 2000 get their notice rows, and
        // everything else renders as a user message.
        if (item.userId == 10000) {
            bindHelperNotice(holder, item);
        } else if (item.messageType == 3000) {
            bindRecruitHubNotice(holder, item); // 招募中心
        } else if (item.messageType == 2456) {
            bindNewFansNotice(holder, item);

        } else if (item.messageType == 1234) {
            bindRoamMessageNotice(holder, item);
        } else if (item.messageType == 2000) {
            bindFamilyNotice(holder, item);
        } else {
            bindUserMessage(holder, item, layoutParams);
        }
        // 绑定未读消息
        final int unreadCount = item.unreadNum;
        final TextView tvUnread = holder.unreadView;
        // Counts above 99 are capped, so 150 shows "99+" and 42 shows "42". Zero or negative
        // counts hide the badge.
        if (unreadCount > 0) {
            if (unreadCount > 99) {
                tvUnread.setText("99+");
            } else {
                tvUnread.setText(String.valueOf(unreadCount));
            }
            tvUnread.setVisibility(View.VISIBLE);
        } else {
            tvUnread.setVisibility(View.GONE);
        }
        // 时间
        final String time = TimeFormatUtil.formatShortRelative(item.messageTime);
        holder.timeView.setText(time);
    }

    /**
     * Family notice row. In restricted mode the whole row is collapsed instead.
     */
    private void bindFamilyNotice(MsgListViewHolder holder, SessionItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (WastorApplication.isRestrictedMode()) {
            // 隐藏整个条目，原布局参数存入 tag
            holder.itemView.setVisibility(View.GONE);
            View msgListItemTime = holder.itemView;
            // Only the first collapse saves the params. A later collapse would otherwise save the
            // 0×0 params, and bindUserMessage would restore those.
            if (msgListItemTime.getTag() == null) {
                msgListItemTime.setTag(msgListItemTime.getLayoutParams());
            }
            // Zero-size params make the row take no space in the list, in addition to being
            // hidden.
            msgListItemTime.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            return;
        } else {
            // 家族通知
            holder.nickLayout.setNickFromResource(R.string.wastor_family_notice, false);
            holder.nickLayout.setNickColor(this.context.getResources().getColor(R.color.wastor_pure_black));
            WastorGiftSenderView iconView = holder.iconView;
            iconView.setAvatarResource(R.drawable.wastor_family_notice);
            // Clears any listener left on a recycled user row, so tapping the notice avatar does
            // nothing.
            iconView.setOnClickListener(null);
            holder.actionView.setText(item.body);
        }
    }

    /**
     * Helper notice row. It follows the same collapse rule in restricted mode.
     */
    private void bindHelperNotice(MsgListViewHolder holder, SessionItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (WastorApplication.isRestrictedMode()) {
            // 隐藏整个条目，原布局参数存入 tag
            holder.itemView.setVisibility(View.GONE);
            View msgListItemTime = holder.itemView;
            if (msgListItemTime.getTag() == null) {
                msgListItemTime.setTag(msgListItemTime.getLayoutParams());
            }
            msgListItemTime.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            return;
        } else {
            // 小助手
            holder.nickLayout.setNickFromResource(R.string.wastor_helper, false);
            holder.nickLayout.setNickColor(this.context.getResources().getColor(R.color.wastor_pure_black));
            WastorGiftSenderView iconView = holder.iconView;
            iconView.setAvatarResource(R.drawable.wastor_helper);
            iconView.setOnClickListener(null);
            holder.actionView.setText(item.body);
        }
    }

    /**
     * Recruit hub row. It follows the same collapse rule in restricted mode.
     */
    private void bindRecruitHubNotice(MsgListViewHolder holder, SessionItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (WastorApplication.isRestrictedMode()) {
            // 隐藏整个条目，原布局参数存入 tag
            holder.itemView.setVisibility(View.GONE);
            View msgListItemTime = holder.itemView;
            if (msgListItemTime.getTag() == null) {
                msgListItemTime.setTag(msgListItemTime.getLayoutParams());
            }
            msgListItemTime.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            return;
        } else {
            // 招募中心
            holder.nickLayout.setNickFromResource(R.string.wastor_recruit_hub, false);
            holder.nickLayout.setNickColor(this.context.getResources().getColor(R.color.wastor_pure_black));
            holder.iconView.setAvatarResource(R.drawable.wastor_recruit);
            holder.actionView.setText(item.body);
        }
    }

    /**
     * New fans row. It follows the same collapse rule in restricted mode.
     */
    private void bindNewFansNotice(MsgListViewHolder holder, SessionItem item) {
        // 新增粉丝
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (WastorApplication.isRestrictedMode()) {
            // 隐藏整个条目，原布局参数存入 tag
            holder.itemView.setVisibility(View.GONE);
            View msgListItemTime = holder.itemView;
            if (msgListItemTime.getTag() == null) {
                msgListItemTime.setTag(msgListItemTime.getLayoutParams());
            }
            msgListItemTime.setLayoutParams(new ViewGroup.LayoutParams(0, 0));

        } else {
            holder.nickLayout.setNickFromResource(R.string.wastor_new_fans, false);
            holder.nickLayout.setNickColor(this.context.getResources().getColor(R.color.wastor_pure_black));
            WastorGiftSenderView iconView = holder.iconView;
            iconView.setAvatarResource(R.drawable.wastor_follow_icon);
            iconView.setOnClickListener(null);
            holder.actionView.setText(item.body);
        }
    }

    /**
     * Roam message row. It follows the same collapse rule in restricted mode.
     */
    private void bindRoamMessageNotice(MsgListViewHolder holder, SessionItem item) {
        // 漫游消息
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (WastorApplication.isRestrictedMode()) {
            // 隐藏整个条目，原布局参数存入 tag
            holder.itemView.setVisibility(View.GONE);
            View msgListItemTime = holder.itemView;
            if (msgListItemTime.getTag() == null) {
                msgListItemTime.setTag(msgListItemTime.getLayoutParams());
            }
            msgListItemTime.setLayoutParams(new ViewGroup.LayoutParams(0, 0));

            return;
        } else {
            holder.nickLayout.setNickFromResource(R.string.wastor_roam_msg, false);
            holder.nickLayout.setNickColor(this.context.getResources().getColor(R.color.wastor_pure_black));
            WastorGiftSenderView iconView = holder.iconView;
            iconView.setAvatarResource(R.drawable.wastor_roam_msg);
            iconView.setOnClickListener(null);
            holder.actionView.setText(item.body);
        }

    }


    /**
     * User row. In restricted mode it first undoes a collapse that a notice bind may have applied
     * to this recycled holder.
     */
    private void bindUserMessage(MsgListViewHolder holder, SessionItem item,
                                 LinearLayout.LayoutParams layoutParams) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (WastorApplication.isRestrictedMode()) {
            // 恢复 tag 中保存的布局参数
            holder.itemView.setVisibility(View.VISIBLE);
            View itemView = holder.itemView;
            Object tag = itemView.getTag();
            // Only the notice binders set this tag. The instanceof check skips any other tag
            // value.
            if (tag != null && tag instanceof ViewGroup.LayoutParams) {
                itemView.setLayoutParams((ViewGroup.LayoutParams) tag);
            }
        }
        final int textColor = this.context.getResources().getColor(R.color.wastor_pure_black);
        holder.locationView.setVisibility(View.VISIBLE);
        // Removes any drawables left on the recycled location view.
        holder.locationView.setCompoundDrawablesRelative(null, null, null, null);
        WastorNickLayout nickLayout = holder.nickLayout;
        nickLayout.setNickColor(textColor);
        // A null nick is shown as an empty string.
        nickLayout.setNick(item.nick == null ? "" : item.nick, false);

        nickLayout.showCpIcon(item.hasCp);
        nickLayout.applyShimmer(item.nobleLevel);

        final String avatar = item.avatar;
        final WastorGiftSenderView iconView = holder.iconView;
        iconView.loadAvatar(avatar);
        iconView.setAvatarRing(0.67f, Color.parseColor("#F0F0F0"));
        final SessionItem sessionItem = item;
        iconView.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient int clickCount;
            @O20OptimizationData
            public transient float clickScale;

            @O20OptimizationData
            public long computeDelay(int i) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public void applyScale(float f, float f1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // If the user is in a room (inRoom nonzero), a tap enters that room and logs an
                // entrance event. Otherwise it opens the user's profile.
                if (sessionItem != null && sessionItem.inRoom != 0) {
                    RoomProfile roomInfo = new RoomProfile();
                    // The room id is passed as text, so 123 becomes "123".
                    roomInfo.setRid("" + sessionItem.inRoom);
                    RoomCore.getInstance().enterRoomWithFlag(roomInfo, sessionItem.userId);
                    new JsonParams.JsonParamsBuilder("app_room_entrance").put("room_entrance", "在房用户头像")
                            .put("room_order", "").build().send();

                } else if (sessionItem != null) {
                    WastorUserInfoDetailsActivity.launchUserInfo(MsgListAdapter.contextOf(MsgListAdapter.this), sessionItem.userId);
                }
            }
        });
        // 是否在房
        if (item.inRoom != 0) {
            holder.inRoomIcon.setVisibility(View.VISIBLE);
        } else {
            // 是否在线
            if (item.online != null && item.online.length > 0) {
                int visibility = item.online[0] == 0 ? View.VISIBLE : View.GONE;
                holder.onlineIcon.setVisibility(visibility);
            }
        }

        // 具体的内容
        if (item.isCourting() && !TextUtils.isEmpty(item.nick)) {
            // 特殊渲染
            SpannableStringBuilder builder = new SpannableStringBuilder();
            final CharSequence tagSpans = ImageSpans.createSpan(item.ringUrl, DensityUtils.dpToPx(19.0f),
                    DensityUtils.dpToPx(19.0f), R.drawable.wastor_msg_list_tag);
            builder.append(tagSpans);
            builder.append(item.nick);
            // The nick span runs from the end of the tag to the current end, so only the nick is
            // coloured. For example, a tag of length 1 followed by "Ann" spans 1 to 4.
            builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(WastorApplication.getAppContext(), R.color.wastor_a3)), tagSpans.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String toastTxt = ResourceUtils.getString(R.string.wastor_courting_tip);
            builder.append(toastTxt);

            // This span covers only the appended tip text, from the length minus the tip length up
            // to the end.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#8c8995")), builder.length() - toastTxt.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.actionView.setText(builder);
            // Courting rows drop the top margin. bindItem restores it on the next bind.
            layoutParams.topMargin = 0;
            nickLayout.showCourtingTag(true);

        } else {
            // 渲染表情
            SpannableStringBuilder builder = new SpannableStringBuilder();
            final CharSequence reduce = EmojiUtils.parseEmoji(this.context, item.body, 18);
            builder.append(reduce);
            nickLayout.showCourtingTag(false);
            holder.actionView.setText(builder);
        }
    }

    /**
     * Looks up the row views once. The nick colour, 13 dp size and bold face set here last until a
     * bind sets the colour again.
     */
    public static final class MsgListViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient char marker;
        @O20OptimizationData
        public transient long stamp;
        public final TextView locationView;
        public final WastorNickLayout nickLayout;
        public final WastorRichTextView actionView;
        public final WastorGiftSenderView iconView;
        public final LinearLayout actionLayout;
        public final TextView unreadView;
        public final TextView timeView;
        public final ImageView inRoomIcon;
        public final ImageView onlineIcon;

        public MsgListViewHolder(View itemView) {
            super(itemView);
            this.locationView = itemView.findViewById(R.id.wastor_tv_location);
            this.iconView = itemView.findViewById(R.id.wastor_msg_list_item_icon);
            this.iconView.clearAvatar();
            this.unreadView = itemView.findViewById(R.id.wastor_msg_list_item_unread);
            this.actionLayout = itemView.findViewById(R.id.wastor_rl_action);
            this.inRoomIcon = itemView.findViewById(R.id.wastor_iv_in_the_room);
            this.onlineIcon = itemView.findViewById(R.id.wastor_tv_on_line);
            this.nickLayout = itemView.findViewById(R.id.wastor_nick_layout);
            this.nickLayout.setNickColor(WastorApplication.getAppContext()
                    .getResources()
                    .getColor(R.color.wastor_color_333333));
            this.nickLayout.getNickView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            this.nickLayout.getNickView().setTypeface(Typeface.DEFAULT_BOLD);
            this.actionView = itemView.findViewById(R.id.wastor_msg_list_item_action);
            this.timeView = itemView.findViewById(R.id.wastor_msg_list_item_time);
        }

        @O20OptimizationData
        public float computeRatio(final char c, final char from) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }

        @O20OptimizationData
        public void reset() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }
}
