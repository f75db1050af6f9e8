/*
 * Binds room-member rows for a list. onCreateViewHolder inflates each row, and the holder finds
 * its avatar, nick and badge views once. onBindViewHolder fills those views through the holder's
 * static getters. Each bind also sets a fresh click listener that captures that row's member. The
 * listener builds a RoomProfile from the member's room id, enters the room with the member's uid,
 * and then sends an entrance event.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.widgets.WastorRoundImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Adapter for MomentPost.RoomMember rows showing avatar, nick and a room badge. Tapping a row
 * enters that member's room.
 */
public final class RoseLoverAdapter extends BaseRecyclerAdapter {
    @O20OptimizationData
    public transient long longSlot;
    @O20OptimizationData
    public transient int intSlot;
    @O20OptimizationData
    public transient float floatSlot;

    @O20OptimizationData
    public long constantLong(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int constantInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void noop(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * The badge is shown for any nonzero getInRoom value and hidden for 0. Both branches are
     * needed because holders are reused and would otherwise keep the previous row's visibility.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, Object item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        RoseLoverViewHolder viewHolder = (RoseLoverViewHolder) holder;
        final MomentPost.RoomMember member = (MomentPost.RoomMember) item;
        ImageLoader.getInstance().load(member.getAvatar(), RoseLoverViewHolder.getAvatarView(viewHolder));
        RoseLoverViewHolder.getNickView(viewHolder).setText(member.getNick());
        if (member.getInRoom() != 0) {
            RoseLoverViewHolder.getRoomBadge(viewHolder).setVisibility(View.VISIBLE);
        } else {
            RoseLoverViewHolder.getRoomBadge(viewHolder).setVisibility(View.GONE);
        }
        // A new listener is set on every bind so it captures the current member. It keeps the
        // holder, not a fixed position, so the tracked order is read when the click happens.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient int intSlot;
            @O20OptimizationData
            public transient float floatSlot;

            @O20OptimizationData
            public long constantLong(int i, int i1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public long constantLong() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                RoomProfile roomInfo = new RoomProfile();
                // String concatenation turns the room value into the text form that setRid takes.
                roomInfo.setRid(member.getRoom() + "");

                // The member's uid is converted to an int through parseIntOr, with 0 as the second
                // argument, and passed along with the room profile.
                RoomCore.getInstance().enterRoomWithFlag(roomInfo, StringFormatter.parseIntOr(member.getUid(), 0));

                // room_order is the holder position plus one, so 0 is sent as "1".
                new EventTracker.EventTrackerBuilder("app_room_entrance")
                        .add("room_entrance", "声音恋人")
                        .add("room_order", String.valueOf(holder.getBindingAdapterPosition() + 1))
                        .build().send();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it, since RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.wastor_item_view_rose_loveer, parent, false);
        return new RoseLoverViewHolder(view);
    }

    /**
     * Holds the three row views, looked up once when the holder is created so that binds do not
     * repeat findViewById.
     */
    public static final class RoseLoverViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient int intSlot;
        @O20OptimizationData
        public transient float floatSlot;

        public WastorRoundImageView avatarView;
        public TextView nickView;
        public WastorSqSvgaImageView roomBadgeView;

        public RoseLoverViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            avatarView = itemView.findViewById(R.id.wastor_riv_avatar);
            // The avatar border is set once here, not on every bind.
            avatarView.setBorder(1.0F, -1);
            roomBadgeView = itemView.findViewById(R.id.wastor_iv_in_the_room);
            nickView = itemView.findViewById(R.id.wastor_tv_nick);
        }

        /**
         * The static getters take the holder explicitly; onBindViewHolder reads each view through
         * them.
         */
        public static WastorRoundImageView getAvatarView(RoseLoverViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.avatarView;
        }

        public static TextView getNickView(RoseLoverViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.nickView;
        }

        public static WastorSqSvgaImageView getRoomBadge(RoseLoverViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.roomBadgeView;
        }

        @O20OptimizationData
        public float constantFloat(int i, int i1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float constantFloat() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }
    }

}
