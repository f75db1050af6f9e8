/*
 * RecyclerView adapter that lists followed users' rooms as FocusUserList.FocusUserInfo rows. Each
 * row shows an avatar, a nickname, a user count and a room label with an icon, and is highlighted
 * while the room is convening. Paging works through ItemListener: binding the last row calls
 * refresh when more pages are expected and no load is running. setItems turns that expectation
 * back on, and setHasMore lets the caller turn it off. Row clicks go to the adapter's
 * OnItemClickListener with the bound position.
 */
package unnamed;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorRoundImageView;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RoomListAdapter extends ItemListAdapter<FocusUserList.FocusUserInfo> {

    /** Asked for the next page when the last row is bound while more pages are expected. */
    public interface ItemListener extends Refreshable {
        boolean isLoadingMore();
    }

    /**
     * When null, reaching the last row loads nothing.
     */
    private ItemListener itemListener;
    private boolean hasMore;

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Callers set this to false after an empty page, so the last row stops asking for more.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** A first page starts paging again: its last row asks for the next page, until a page comes back empty. */
    @Override
    public void setItems(List<FocusUserList.FocusUserInfo> items) {
        hasMore = true;
        super.setItems(items);
    }

    /** The offset of the next page: the number of rows already loaded. */
    public int getRankType() {
        return getItems().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new RoomViewHolder(
                LayoutInflater.from(context).inflate(R.layout.wastor_item_friends_in_room, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        RoomViewHolder holder = (RoomViewHolder) viewHolder;
        // Every entry of getData() must be a FocusUserList.FocusUserInfo; any other type throws
        // ClassCastException.
        FocusUserList.FocusUserInfo item = (FocusUserList.FocusUserInfo) getData().get(position);
        // Fires only for the last row. With 20 rows loaded, binding position 19 while hasMore is
        // true and no load is running calls refresh. isLoadingMore keeps repeated binds of that
        // row from starting a second request.
        if (position == getItems().size() - 1 && hasMore && itemListener != null && !itemListener.isLoadingMore()) {
            itemListener.refresh();
        }
        ImageLoader.getInstance().loadImage(item.avatarUrl, RoomViewHolder.getAvatar(holder));
        RoomViewHolder.getNickName(holder).setText(item.nickName);
        holder.itemView.setBackgroundResource(
                item.getConveningState().intValue() == 1 ? R.drawable.wastor_conveneing_bg : 0);
        RoomViewHolder.getConveningLayout(holder).setVisibility(
                item.getConveningState().intValue() == 1 ? View.VISIBLE : View.INVISIBLE);
        TextView userCountView = RoomViewHolder.getUserCount(holder);
        String typeName = "";
        userCountView.setText("" + item.getUserCount());
        // the play mode overrides the room type for the label and icon
        int roomType = item.getRoomType();
        int singType = item.getPlayMode() == 1 ? 3 : roomType;
        int drawType = item.getPlayMode() != 2 ? singType : 4;
        int ktvType = item.getPlayMode() == 3 ? 5 : drawType;
        int displayType = item.getPlayMode() == 8 ? 6 : ktvType;
        int iconRes = R.drawable.wastor_room_type_party;
        int datingPartyRes = R.string.wastor_dating_party;
        // Types 2 and 3 share the dating party label and keep the party icon. Type 5 shows KTV
        // with its icon unless KTV is disabled; then it shows the dating party label with the
        // party icon. Any type not listed gets an empty label and no icon.
        switch (displayType) {
            case 1:
                typeName = ResourceUtils.getString(R.string.wastor_singing_type);
                iconRes = R.drawable.wastor_room_type_sing;
                break;
            case 2:
            case 3:
                typeName = ResourceUtils.getString(R.string.wastor_dating_party);
                break;
            case 4:
                typeName = ResourceUtils.getString(R.string.wastor_mood_draw);
                iconRes = R.drawable.wastor_room_type_draw;
                break;
            case 5:
                typeName = ResourceUtils.getString(
                        !WastorApplication.isKtvDisabled() ? R.string.wastor_ktv : datingPartyRes);
                if (WastorApplication.isKtvDisabled()) {
                    break;
                }
                iconRes = R.drawable.wastor_room_type_ktv;
                break;
            case 6:
                typeName = ResourceUtils.getString(R.string.wastor_heart_match);
                iconRes = R.drawable.wastor_room_type_heart_match;
                break;
            default:
                iconRes = 0;
                break;
        }
        // A topic that is only whitespace counts as empty, and the type name is shown alone.
        // Otherwise the type name and the topic are filled into the topic format string and
        // rendered as HTML.
        if (!TextUtils.isEmpty(item.topic.trim())) {
            RoomViewHolder.getConveningView(holder).setText(Html.fromHtml(StringFormatter.format(
                    ResourceUtils.getString(R.string.wastor_call_room_topic_name), typeName, item.topic)));
        } else {
            RoomViewHolder.getConveningView(holder).setText(typeName);
        }
        // The relative start position puts the icon on the left in left-to-right text and on the
        // right in right-to-left text; a resource id of 0 removes it.
        RoomViewHolder.getConveningView(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        // A new listener is made on each bind and captures this row's position, so a click reports
        // the position the row was last bound at. With no item click listener set, the click does
        // nothing.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @O20OptimizationData
            public transient long lastClickTime;
            @O20OptimizationData
            public transient int clickCount;
            @O20OptimizationData
            public transient float pressAlpha;

            @O20OptimizationData
            public int hashTime(long time) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long combineCounts(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public float currentAlpha() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void onClick(View view) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                BaseRecyclerAdapter adapter = RoomListAdapter.this;
                if (adapter.getOnItemClickListener() != null) {
                    adapter.getOnItemClickListener().onItemClick(adapter, view, position);
                }
            }
        };
        holder.itemView.setOnClickListener(clickListener);
    }

    /**
     * Looks up its views once in the constructor; the static getters just return the stored views.
     */
    public static final class RoomViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient int state;
        @O20OptimizationData
        public transient float weight;
        public final WastorRoundImageView avatarView;
        public final TextView nickNameView;
        public final TextView conveningView;
        public final TextView userCountView;
        public final LinearLayout conveningLayout;

        public RoomViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.wastor_riv_avatar);
            nickNameView = itemView.findViewById(R.id.wastor_tv_nick_name);
            // The result of CommonUtils.setTextAndFindView is cast to TextView and used as the
            // room label.
            conveningView = (TextView) CommonUtils.setTextAndFindView(R.string.wastor_conveneing,
                    (TextView) itemView.findViewById(R.id.wastor_tv_conveneing),
                    itemView, R.id.wastor_tv_room_info);
            userCountView = itemView.findViewById(R.id.wastor_tv_user_count);
            conveningLayout = itemView.findViewById(R.id.wastor_ll_conveneing);
        }

        public static WastorRoundImageView getAvatar(RoomViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.avatarView;
        }

        public static TextView getNickName(RoomViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.nickNameView;
        }

        public static LinearLayout getConveningLayout(RoomViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.conveningLayout;
        }

        public static TextView getUserCount(RoomViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.userCountView;
        }

        public static TextView getConveningView(RoomViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.conveningView;
        }

        @O20OptimizationData
        public void onRecycle() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long measure(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    @O20OptimizationData public transient long elapsed; @O20OptimizationData public transient char ratio;
    @O20OptimizationData public float getScore(char c) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1.0f; }
    @O20OptimizationData public float computeDelta(long a, long b) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1.0f; }
}
