/*
 * Binds party activity items to card rows in a RecyclerView. onCreateViewHolder inflates a row,
 * and the holder looks up its views and saves the layout's original background and text colors.
 * bindItem styles each card from the item's colors, state and type, and puts those saved defaults
 * back first so a reused row keeps nothing from an earlier item. Tapping the card or the join
 * button enters the item's room and logs an entrance event. The enter-name button hands off to
 * JoinClickListener, whose callback edits the item and asks the adapter to rebind that position.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.fold.WastorFoldTextView;
import com.torlarex.wpty.widgets.WastorRoundImageView;
import com.torlarex.wpty.widgets.WastorRoundImageView1;

/**
 * ************************************************************
 * 文件名称 : ActivityRoomAdapter
 * 功能描述 : 派对活动频道
 * **********************************************************
 */


@SuppressWarnings("All")
public final class ActivityRoomAdapter extends ItemListAdapter {
    /**
     * Static access to the inherited context, so JoinCallback in the same package can show its
     * toast against this adapter's context.
     */
    public static Context contextOf(ActivityRoomAdapter adapter) {
        return adapter.context;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void bindItem(RecyclerView.ViewHolder holder1, @SuppressLint("RecyclerView") int position) {

         // The cast holds only because onCreateViewHolder always creates an ActivityRoomHolder.
         ActivityRoomHolder holder = (ActivityRoomHolder) holder1;

        ActListResponse.ActItem info = (ActListResponse.ActItem) getItems().get(position);
        // The gradient is built only when both colors are non-empty; otherwise the layout's
        // original background is restored so a reused row drops an earlier item's gradient.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if (!TextUtils.isEmpty(info.getStartColor()) && !TextUtils.isEmpty(info.getEndColor())) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DensityUtils.dpToPx(10.0F));
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            // The start color is passed twice, so with three evenly spaced stops the top half
            // stays solid start color and only the lower half fades to the end color.
            drawable.setColors(new int[]{Color.parseColor(info.getStartColor()), Color.parseColor(info.getStartColor()), Color.parseColor(info.getEndColor())});
            holder.getBgLayout().setBackground(drawable);
        } else {
            holder.getBgLayout().setBackground(holder.defaultBg);
        }

        holder.getGameModeText().setText(info.getGameModeName());
        // These three colors are reset to the layout defaults before the optional override,
        // because a reused holder may still carry an earlier item's end color.
        holder.getGameModeText().setTextColor(holder.defaultGameModeColors);
        holder.getEnterName().setTextColor(holder.defaultEnterNameColors);
        holder.getJoinRoom().setTextColor(holder.defaultJoinRoomColors);
        // Only the end color is needed here, so an item with an end color but no start color gets
        // tinted text on the default background.
        if (!TextUtils.isEmpty(info.getEndColor())) {
            holder.getGameModeText().setTextColor(Color.parseColor(info.getEndColor()));
            holder.getEnterName().setTextColor(Color.parseColor(info.getEndColor()));
            holder.getJoinRoom().setTextColor(Color.parseColor(info.getEndColor()));
        }

        ImageLoader.getInstance().loadImageWithOptions(info.getGameModeIconUrl(), holder.getGameModeIcon(), ImageOptions.iconOptions);
        // State 0 shows the enter-name button and hides join-room; every other value, including
        // ones the switch below does not list, does the reverse.
        if (info.getState() == 0) {
            holder.getEnterName().setVisibility(View.VISIBLE);
            holder.getJoinRoom().setVisibility(View.GONE);
        } else {
            holder.getEnterName().setVisibility(View.GONE);
            holder.getJoinRoom().setVisibility(View.VISIBLE);
        }
        // The position is captured at bind time, and room_order is one-based, so the item at
        // position 0 is logged as "1". The room id is turned into a string by concatenation.
        holder.getJoinRoom().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomProfile mRoomInfo = new RoomProfile();
                mRoomInfo.setRid(info.getRoomId() + "");
                RoomCore.getInstance().enterRoom(mRoomInfo);
                new JsonParams.JsonParamsBuilder("app_room_entrance").put("room_entrance", "派对活动频道").put("room_order", String.valueOf(position + 1)).put("room_type", "").build().send();

            }
        });
        // The whole card does the same as the join button, so a tap anywhere on the card enters
        // the room even when the join button is hidden.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomProfile mRoomInfo = new RoomProfile();
                mRoomInfo.setRid(info.getRoomId() + "");
                RoomCore.getInstance().enterRoom(mRoomInfo);
                new JsonParams.JsonParamsBuilder("app_room_entrance").put("room_entrance", "派对活动频道").put("room_order", String.valueOf(position + 1)).put("room_type", "").build().send();
            }
        });
        // A registered item shows the registered label and is disabled, and JoinClickListener
        // checks isEnabled, so tapping it sends no request. The translucent white set just below
        // comes after the end-color override, so it wins for registered items.
        holder.getEnterName().setText(ResourceUtils.getString(info.isRegistered() ? R.string.wastor_registered : R.string.wastor_enter_name));
        holder.getEnterName().setEnabled(!info.isRegistered());
        if (info.isRegistered()) {
            holder.getEnterName().setTextColor(context.getResources().getColor(R.color.wastor_pure_white_80));
        }
        // A new listener is made on each bind and holds this item and position, so its callback
        // can change the item and rebind this row.
        holder.getEnterName().setOnClickListener(new JoinClickListener(this, info, position));
        holder.getActivityDesc().setContent(info.getDescription());
        // The line-count check is posted to the text view rather than run inline, so it runs after
        // the new content has been set and the view's message queue reaches it.
        holder.getActivityDesc().getTextView().post(new Runnable() {
            @Override
            public void run() {
                // 描述超出折叠行数时才显示“全文”按钮
                holder.getExpandText().setVisibility(holder.getActivityDesc().lineCount > holder.getActivityDesc().maxLines ? View.VISIBLE : View.GONE);
            }
        });
        // Zero stands for no resource: for a state outside 0 to 2, both values stay 0,
        // setBackgroundResource(0) removes the background, and the text is cleared with an empty
        // string instead of calling setText(0), which would fail the resource lookup.
        int activityStateBg = 0;
        int activityState = 0;
        switch (info.getState()) {
            case 0:
                activityStateBg = R.drawable.wastor_shape_activity_state_notice;
                activityState  = R.string.wastor_activity_state_notice;
                break;
            case 1:
                activityStateBg = R.drawable.wastor_shape_activity_state_ready;
                activityState  = R.string.wastor_activity_state_ready;
                break;
            case 2:
                activityStateBg = R.drawable.wastor_shape_activitying_state;
                activityState  = R.string.wastor_activitying_state;
                break;
        }
        holder.getActivityState().setBackgroundResource(activityStateBg);
        if (activityState != 0) {
            holder.getActivityState().setText(activityState);
        } else {
            holder.getActivityState().setText("");
        }
        // Up to three avatars are shown, and each is visible only when the list has more entries
        // than its index. For example, two users show avatar 1 and avatar 2 and hide avatar 3, and
        // a null list hides all three.
        if (info.getUsers() != null && info.getUsers().size() > 0) {
            holder.getAvatar1().setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(info.getUsers().get(0).getAvatar(), holder.getAvatar1());
        } else {
            holder.getAvatar1().setVisibility(View.GONE);
        }
        if (info.getUsers() != null && info.getUsers().size() > 1) {
            holder.getAvatar2().setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(info.getUsers().get(1).getAvatar(), holder.getAvatar2());
        } else {
            holder.getAvatar2().setVisibility(View.GONE);
        }
        if (info.getUsers() != null && info.getUsers().size() > 2) {
            holder.getAvatar3().setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(info.getUsers().get(2).getAvatar(), holder.getAvatar3());
        } else {
            holder.getAvatar3().setVisibility(View.GONE);
        }
        holder.getRoomName().setText(info.getRoomName());
        // Start and end are joined as "start - end" using each value's string form.
        holder.getActivityDate().setText(String.format("%s - %s", info.getStartTime(), info.getEndTime()));
        // The joined count is filled into the localized template, and the online count goes into a
        // separate view below.
        holder.getUsersNum().setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_activity_room_ol_users), info.getJoinedCount()));
        ImageLoader.getInstance().loadImage(info.getCoverUrl(), holder.getRoomCover());
        holder.getOnlineUsers().setText(String.valueOf(info.getOnlineCount()));
        // 类型 13 为生日派对活动，使用深色样式
        holder.getUsersNum().setCompoundDrawablesWithIntrinsicBounds(0, 0, info.getType() == 13 ? R.drawable.wastor_birthday_party_act_more : R.drawable.wastor_party_act_more, 0);
        // Type 13 applies fixed dark colors after the end-color step, so its game-mode text
        // ignores the end color. The else branch leaves the game-mode color as set above, and the
        // other types get their saved defaults back.
        if (info.getType() == 13) {
            holder.getRoomName().setTextColor(context.getResources().getColor(R.color.wastor_pure_black));
            holder.getActivityDate().setTextColor(context.getResources().getColor(R.color.wastor_pure_black));
            holder.getActivityState().setTextColor(context.getResources().getColor(R.color.wastor_pure_black));
            holder.getActivityDesc().setContentColor(context.getResources().getColor(R.color.wastor_pure_black));
            holder.getGameModeText().setTextColor(context.getResources().getColor(R.color.wastor_pure_black));
            holder.getUsersNum().setTextColor(Color.parseColor("#832C2B36"));
        } else {
            holder.getRoomName().setTextColor(holder.defaultRoomNameColors);
            holder.getActivityDate().setTextColor(holder.defaultDateColors);
            holder.getActivityState().setTextColor(holder.defaultStateColors);
            // The description is reset to white, as in the holder constructor, because its color
            // is not saved like the other texts.
            holder.getActivityDesc().setContentColor(Color.WHITE);
            holder.getUsersNum().setTextColor(holder.defaultUsersNumColors);
        }
    }

    /**
     * Inflating against the parent with attachToRoot false gives the row the parent's layout
     * params and leaves attaching to RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.wastor_item_activity_room, parent, false);
        return new ActivityRoomHolder(v);
    }

    /**
     * Looks up every row view once and saves the inflated layout's background and text colors
     * before any binding changes them; bindItem restores from these saved values on each reuse.
     */
    public static final class ActivityRoomHolder extends RecyclerView.ViewHolder {
        private final WastorRoundImageView avatar1;
        private final WastorRoundImageView avatar2;
        private final WastorRoundImageView avatar3;
        private final TextView activityState;
        private final TextView activityDate;
        private final WastorFoldTextView activityDesc;
        private final WastorRoundImageView1 roomCover;
        private final TextView gameModeText;
        private final ImageView gameModeIcon;
        private final RelativeLayout bgLayout;
        private final TextView enterName;
        private final TextView joinRoom;
        private final TextView usersNum;
        private final TextView onlineUsersText;
        private final TextView roomName;
        private final TextView expandText;
        private final Drawable defaultBg;
        private final ColorStateList defaultRoomNameColors;
        private final ColorStateList defaultDateColors;
        private final ColorStateList defaultStateColors;
        private final ColorStateList defaultGameModeColors;
        private final ColorStateList defaultUsersNumColors;
        private final ColorStateList defaultEnterNameColors;
        private final ColorStateList defaultJoinRoomColors;

        public ActivityRoomHolder(View v) {
            super(v);
            expandText = v.findViewById(R.id.wastor_tv_all_text);
            expandText.setText(ResourceUtils.getString(R.string.wastor_all_text));
            // The description's selected flag records whether it is expanded. The view is toggled
            // first, then the flag is flipped, and the label reads the new flag: selected shows
            // the pack-up text, unselected shows the full-text label.
            expandText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivityDesc().toggle();

                    getActivityDesc().setSelected(!getActivityDesc().isSelected());
                    getExpandText().setText(ResourceUtils.getString(getActivityDesc().isSelected() ? R.string.wastor_pack_up : R.string.wastor_all_text));
                }
            });
            bgLayout = v.findViewById(R.id.wastor_rl_bg);
            // Read right after lookup, while the background is still the one from the layout.
            defaultBg = bgLayout.getBackground();
            onlineUsersText = v.findViewById(R.id.wastor_tv_ol_users);
            roomCover = v.findViewById(R.id.wastor_riv_room_cover);
            roomCover.setStroke(1.34f, Color.WHITE);
            roomName = v.findViewById(R.id.wastor_tv_room_name);
            activityDate = v.findViewById(R.id.wastor_tv_avtivity_date);
            activityState = v.findViewById(R.id.wastor_tv_avtivity_state);
            activityDesc = v.findViewById(R.id.wastor_tv_avtivity_des);
            activityDesc.setFoldMode(0);
            activityDesc.setContentColor(Color.WHITE);
            activityDesc.setTextSize(13);
            activityDesc.setFoldLines(2);
            avatar1 = v.findViewById(R.id.wastor_riv_user_avatar_1);
            avatar2 = v.findViewById(R.id.wastor_riv_user_avatar_2);
            avatar3 = v.findViewById(R.id.wastor_riv_user_avatar_3);
            avatar1.setBorder(1.0F, Color.WHITE);
            avatar2.setBorder(1.0F, Color.WHITE);
            avatar3.setBorder(1.0F, Color.WHITE);
            usersNum = v.findViewById(R.id.wastor_tv_users_num);
            enterName = v.findViewById(R.id.wastor_tv_enter_name);
            joinRoom = v.findViewById(R.id.wastor_tv_join_room);
            // The helper is given the join-room string resource, the join-room view and the root
            // view, and its result is cast to ImageView and kept as the game-mode icon.
            gameModeIcon = (ImageView) CommonUtils.setTextAndFindView(R.string.wastor_join_room, joinRoom, v, R.id.wastor_iv_game_mode);
            gameModeText = v.findViewById(R.id.wastor_tv_game_mode);
            // These are saved at construction, before bindItem ever sets a color, so they hold the
            // layout's own color states.
            defaultRoomNameColors = roomName.getTextColors();
            defaultDateColors = activityDate.getTextColors();
            defaultStateColors = activityState.getTextColors();
            defaultGameModeColors = gameModeText.getTextColors();
            defaultUsersNumColors = usersNum.getTextColors();
            defaultEnterNameColors = enterName.getTextColors();
            defaultJoinRoomColors = joinRoom.getTextColors();
        }
        private TextView getExpandText() {
            return expandText;
        }

        private WastorRoundImageView getAvatar1() {
            return avatar1;
        }

        private WastorRoundImageView getAvatar2() {
            return avatar2;
        }

        private WastorRoundImageView getAvatar3() {
            return avatar3;
        }

        private TextView getActivityState() {
            return activityState;
        }

        private TextView getActivityDate() {
            return activityDate;
        }

        private WastorFoldTextView getActivityDesc() {
            return activityDesc;
        }

        private TextView getRoomName() {
            return roomName;
        }

        private WastorRoundImageView1 getRoomCover() {
            return roomCover;
        }

        private TextView getUsersNum() {
            return usersNum;
        }

        private TextView getGameModeText() {
            return gameModeText;
        }

        private ImageView getGameModeIcon() {
            return gameModeIcon;
        }

        private RelativeLayout getBgLayout() {
            return bgLayout;
        }

        private TextView getEnterName() {
            return enterName;
        }

        private TextView getJoinRoom() {
            return joinRoom;
        }

        private TextView getOnlineUsers() {
            return onlineUsersText;
        }
    }
}
