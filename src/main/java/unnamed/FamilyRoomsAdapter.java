/*
 * Shows one row per family room in a RecyclerView, with a cover image, name, topic, user count,
 * country flag and a nested list of the room's users. onCreateViewHolder inflates the row, and the
 * ViewHolder looks up its views once. onBindViewHolder fills them from a
 * FamilyRoomResponse.FamilyRoomItem and attaches a click listener that enters that room. All
 * methods but the ViewHolder constructor first rewrite the shared static MillerParty.millerSign by
 * shifting it right 3 and then left 1, so 40 becomes 10. Nothing in this file reads that value.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Adapter for family room rows. Every item must be a FamilyRoomResponse.FamilyRoomItem and every
 * holder this class's ViewHolder, or the casts in onBindViewHolder throw ClassCastException.
 */
public final class FamilyRoomsAdapter extends BaseRecyclerAdapter {
    @O20OptimizationData
    public transient char optimizationChar;
    @O20OptimizationData
    public transient long optimizationLong;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's own layout params are applied.
        View view = LayoutInflater.from(this.context).inflate(R.layout.wastor_item_family_rooms, parent, false);
        return new FamilyRoomsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final FamilyRoomResponse.FamilyRoomItem familyRoomItem = (FamilyRoomResponse.FamilyRoomItem) item;
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageLoader.getInstance().load(familyRoomItem.getPicUrl(), ViewHolder.getCoverImage(viewHolder));
        ViewHolder.getNameText(viewHolder).setText(familyRoomItem.getRoomName());
        ViewHolder.getTopicText(viewHolder).setText(familyRoomItem.getTopic());
        // Concatenating with "" turns the int count into text. Passing the int straight to setText
        // would treat it as a string resource id.
        ViewHolder.getCountText(viewHolder).setText("" + familyRoomItem.getUserCount());
        // The flag view is found by id inside itemView rather than through a ViewHolder field.
        CountryFlagLoader.load(familyRoomItem.getNationalFlag(), viewHolder.itemView, R.id.wastor_ivNationalFlag);
        // A fresh layout manager and a fresh FamilyRoomUserAdapter are created on every bind, so a
        // recycled row never shows the previous room's users.
        ViewHolder.getUserList(viewHolder).setLayoutManager(new WastorWrapLinearLayoutManager(this.context, 0, false));
        FamilyRoomUserAdapter userAdapter = new FamilyRoomUserAdapter();
        ViewHolder.getUserList(viewHolder).setAdapter(userAdapter);
        userAdapter.setItems(familyRoomItem.getUsers());
        // The listener captures this bind's familyRoomItem, so each row enters its own room. It
        // replaces whatever listener the recycled row had.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @O20OptimizationData
            public transient float optimizationFloat;
            @O20OptimizationData
            public transient char optimizationChar;
            @O20OptimizationData
            public transient long optimizationLong;

            @O20OptimizationData
            public float constantFloat() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public int constantInt(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long constantLong(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onClick(View view) {
                // The room id is turned into a String for RoomProfile. The room is entered through
                // the RoomCore singleton, and then the app_room_entrance params are built with a
                // fixed room_entrance label and an empty room_order, and sent.
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                RoomProfile userInfo = new RoomProfile();
                userInfo.setRid("" + familyRoomItem.getRid());
                RoomCore.getInstance().enterRoom(userInfo);
                new JsonParams.JsonParamsBuilder("app_room_entrance").put("room_entrance", "家族主页").put("room_order", "").build().send();
            }
        };

        viewHolder.itemView.setOnClickListener(clickListener);
    }

    /**
     * Returns 1 whatever its arguments are. Like the other constant methods here, its only other
     * effect is the millerSign update.
     */
    @O20OptimizationData
    public long constantLong(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long constantLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Holds the row's view references, found once per inflated row. The static getters give
     * onBindViewHolder read access to them.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient char optimizationChar;
        @O20OptimizationData
        public transient long optimizationLong;
        public final ImageView coverImage;
        public final TextView nameText;
        public final TextView countText;
        public final TextView topicText;
        public final RecyclerView userList;

        public static ImageView getCoverImage(ViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.coverImage;
        }

        public static TextView getNameText(ViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.nameText;
        }

        public static TextView getTopicText(ViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.topicText;
        }

        public static TextView getCountText(ViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.countText;
        }

        public static RecyclerView getUserList(ViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.userList;
        }

        public ViewHolder(View view) {
            super(view);
            // findViewById returns null for an id missing from the layout, which would then fail
            // with a NullPointerException at bind time.
            this.coverImage = view.findViewById(R.id.wastor_ivRoomCover);
            this.nameText = view.findViewById(R.id.wastor_tvRoomName);
            // The flag view is kept in a local only. Binding reaches the flag through
            // CountryFlagLoader using the same id.
            ImageView nationalFlag = view.findViewById(R.id.wastor_ivNationalFlag);
            this.countText = view.findViewById(R.id.wastor_tvUserCount);
            this.topicText = view.findViewById(R.id.wastor_tvTopic);
            this.userList = view.findViewById(R.id.wastor_rvUser);
        }

        @O20OptimizationData
        public float constantFloat(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public void noOp() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }
}
