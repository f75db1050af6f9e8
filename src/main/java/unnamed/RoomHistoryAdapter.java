/*
 * Fills each room row from a RoomProfile with role icon, avatar, topic, user placeholders, user
 * count, a type-and-ID label and country flag. Clicks take two routes. The row background goes
 * through this adapter's onClick to RowClickListener.onItemClick. The item view has its own
 * listener that posts an EventBus event with the room ID and reports a room-entrance event through
 * JsonParams. Long presses notify the row listener first, then defer to the optional long-click
 * listener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorStreamerImageView;

import java.util.ArrayList;

/**
 * Binds RoomProfile entries into room rows. The adapter itself is the click listener for each row
 * background, which carries its position in a keyed tag.
 */
public final class RoomHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public final ArrayList<RoomProfile> rooms;
    public final Context context;
    public final RowClickListener listener;
    /**
     * Built once in the constructor and shared by every row. The same default drawable serves as
     * placeholder, error and fallback image, and corners are rounded by 6.67dp converted to
     * pixels.
     */
    public final ImageOptions displayOptions;

    private final View.OnLongClickListener longClickListener;

    public RoomHistoryAdapter(Context context, ArrayList<RoomProfile> rooms, RowClickListener itemClickListener, View.OnLongClickListener listener) {
        this.context = context;
        this.rooms = rooms;
        this.listener = itemClickListener;
        this.longClickListener = listener;
        displayOptions = new ImageOptions.Builder().setPlaceholderImage(R.drawable.wastor_default_diagram).setErrorImage(R.drawable.wastor_default_diagram).setScaleType(ImageView.ScaleType.CENTER_CROP).setTransform(new RoundedCornersTransform(DensityUtils.dpToPx(6.67f), false)).setFallbackImage(R.drawable.wastor_default_diagram).build();
    }

    private void bindRoom(RoomViewHolder holder, int position) {
        RoomProfile room = rooms.get(position);
        holder.roomBackground.setOnClickListener(this);
        // The keyed tag stores the adapter position at bind time, and onClick reads it back to
        // tell the row listener which row was tapped.
        holder.roomBackground.setTag(R.id.wastor_rl_bg, position);
        holder.roomBackground.setOnClickListener(this);
        // The long press is consumed only when the screen's long-press listener takes it. The
        // listener is checked for null here, but onClick below does not check it.
        holder.roomBackground.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The row listener hears of the long press and its position even when the
                // long-click listener is null and the press goes unconsumed.
                if (RoomHistoryAdapter.this.listener != null) {
                    RoomHistoryAdapter.this.listener.onItemLongClick(position);
                }
                return longClickListener != null && longClickListener.onLongClick(v);
            }
        });
        // Roles 500 and 200 get their own start icons. Every other role clears the drawable, which
        // also removes an icon left by an earlier room on this recycled holder.
        int roomRole = room.getRoleId();
        switch (roomRole) {
            case 500:
                holder.hotRoomName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_i_create_the_room, 0, 0, 0);
                break;
            case 200:
                holder.hotRoomName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_i_like_the_room, 0, 0, 0);
                break;
            default:
                holder.hotRoomName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;
        }

        ImageLoader.getInstance().displayImage(room.getPicUrl(), holder.hotAvatar, displayOptions);
        String roomTopic = room.getTalkTopic();
        // A null or empty topic falls back to the room name.
        if (TextUtils.isEmpty(roomTopic)) {
            roomTopic = room.getRname();
        }
        final LinearLayout userContainer = holder.userContainer;
        // Clearing first keeps recycled rows from piling up children, so every row ends with
        // exactly five empty ImageViews whatever the room's user count.
        userContainer.removeAllViews();
        for (int j = 0; j < 5; j++) {
            userContainer.addView(new ImageView(context));
        }


        holder.hotRoomName.setText(roomTopic);

        // Concatenating turns the count into text, because passing the int to setText directly
        // would be taken as a string resource id.
        String tempUserCount = "" + room.getUserCount();
        holder.userCount.setText(tempUserCount);

        // the little game type, when set, overrides the room's game type
        int tempGameType = room.getGameTypeId();
        // For example, littleGameType 8 maps to type 6 and shows the heart-match label, while any
        // value other than 1, 2, 3 or 8 keeps getGameTypeId.
        if (room.getLittleGameType() == 1) {
            tempGameType = 3;
        }
        if (room.getLittleGameType() == 2) {
            tempGameType = 4;
        }
        if (room.getLittleGameType() == 3) {
            tempGameType = 5;
        }
        if (room.getLittleGameType() == 8) {
            tempGameType = 6;
        }
        final TextView typeLabel = holder.typeLabel;
        // Types 2 and 3 share the dating-party label. Type 5 shows KTV unless
        // WastorApplication.isKtvHidden, in which case it reuses the dating-party label and icon.
        // Unknown types clear both the text and the icon.
        switch (tempGameType) {
            case 1:
                typeLabel.setText(ResourceUtils.getString(R.string.wastor_singing_type));
                typeLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_room_type_sing, 0, 0, 0);
                break;
            case 2:
            case 3:
                typeLabel.setText(ResourceUtils.getString(R.string.wastor_dating_party));
                typeLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_room_type_party, 0, 0, 0);
                break;
            case 4:
                typeLabel.setText(ResourceUtils.getString(R.string.wastor_mood_draw));
                typeLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_room_type_draw, 0, 0, 0);
                break;
            case 5:
                typeLabel.setText(ResourceUtils.getString(WastorApplication.isKtvHidden() ? R.string.wastor_dating_party : R.string.wastor_ktv));
                typeLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(WastorApplication.isKtvHidden() ? R.drawable.wastor_room_type_party : R.drawable.wastor_room_type_ktv, 0, 0, 0);
                break;
            case 6:
                typeLabel.setText(ResourceUtils.getString(R.string.wastor_heart_match));
                typeLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_room_type_heart_match, 0, 0, 0);
                break;
            default:
                typeLabel.setText("");
                typeLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;
        }


        String ridString = "ID:" + room.getRidValue();

        // The label text chosen above is only an input here. It is read back and replaced by the
        // formatted topic-name string holding the type name and, for rid 1234, "ID:1234", parsed
        // as HTML. The start drawable stays.
        typeLabel.setText(Html.fromHtml(StringFormatter.format(ResourceUtils.getString(R.string.wastor_call_room_topic_name), typeLabel.getText().toString(),
                ridString)));
        // The click listener reports order + 1, so the first row is sent as room_order "1".
        final int order = position;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat clicks on the same view id are dropped. Otherwise the room ID goes
                // out in a bundle under "extra_kroom_id" on EventBus event 6601, followed by the
                // entrance report.
                if (!ClickDebouncer.isRapidClickFrom(v.getId())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_kroom_id", room.getRidValue());
                    EventBus.Event event = new EventBus.Event(6601);
                    event.data = bundle;
                    EventBus.getInstance().post3(event);
                    new JsonParams.JsonParamsBuilder("app_room_entrance").put("room_entrance", "\u5176\u4ed6").put("room_order", String.valueOf(order + 1)).put("room_type", "").build().send();
                }
            }
        };
        View roomLayout = holder.itemView;
        // This listener sits on the item view itself, separate from the one on roomBackground that
        // leads to onClick below.
        roomLayout.setOnClickListener(clickListener);

        String countryIcon = room.getNationalFlag();
        // A missing or empty flag hides the view with GONE, which also resets a recycled row.
        // Otherwise the flag is loaded through the row view and the flag's view id.
        if (!TextUtils.isEmpty(countryIcon)) {
            holder.countryFlag.setVisibility(View.VISIBLE);
            CountryFlagLoader.loadFlag(countryIcon, roomLayout, R.id.wastor_iv_room_country);
        } else {
            holder.countryFlag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, so every row uses one view type, which onCreateViewHolder
        // ignores anyway.
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Views bound in bindRoom carry their position under the wastor_rl_bg key; any other view
        // is expected to hold an Integer as its plain tag.
        if (viewId == R.id.wastor_rl_bg) {
            listener.onItemClick(v.getId(), (Integer) v.getTag(R.id.wastor_rl_bg));
        } else {
            listener.onItemClick(v.getId(), (Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRoom((RoomViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's stored context rather than the parent's; attachToRoot is
        // false because RecyclerView attaches the row.
        View itemView = LayoutInflater.from(context).inflate(R.layout.wastor_list_item_kroom2, parent, false);
        return new RoomViewHolder(itemView);
    }

    public final static class RoomViewHolder extends RecyclerView.ViewHolder {
        public final TextView hotRoomName;
        public final LinearLayout userContainer;
        public final ImageView countryFlag;
        public final TextView userCount;
        public final TextView typeLabel;
        public final ImageView hotAvatar;
        public final RelativeLayout roomBackground;

        public RoomViewHolder(View itemView) {
            super(itemView);
            countryFlag = itemView.findViewById(R.id.wastor_iv_room_country);
            userContainer = itemView.findViewById(R.id.wastor_ll_ol_users);
            WastorStreamerImageView siv = itemView.findViewById(R.id.wastor_siv);
            userCount = itemView.findViewById(R.id.wastor_tv_room_users);
            roomBackground = itemView.findViewById(R.id.wastor_rl_bg);
            typeLabel = itemView.findViewById(R.id.wastor_rtv_hot_type);
            hotAvatar = itemView.findViewById(R.id.wastor_riv_hot_avatar);
            hotRoomName = itemView.findViewById(R.id.wastor_tv_hot_room_name);
        }

    }
}
