/*
 * Shows party activity rooms in a RecyclerView. onCreateItemHolder inflates one row layout and
 * caches its four views in RoomViewHolder. onBindItem casts each item to ActListResponse.ActItem
 * and fills the row with a rounded icon, the name, an optional type image and an optional country
 * flag, hiding each optional view when its value is empty. Tapping a row enters the room through
 * RoomCore and sends an app_room_entrance event that includes the row position. dataList and
 * context come from the base class.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RoomAdapter extends BaseRecyclerAdapter {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    /**
     * Default options with no placeholder or transform, used for the type image.
     */
    public final ImageOptions plainOptions = new ImageOptions.ImageDisplayOptionsBuilder().build();
    /**
     * Used for the room icon. The same default drawable shows while loading, on failure and for an
     * empty url. The image is center-cropped and then given 4dp rounded corners, converted to
     * pixels once when the adapter is built.
     */
    public final ImageOptions roundedOptions = new ImageOptions.ImageDisplayOptionsBuilder()
            .loadingImage(R.drawable.wastor_default_diagram)
            .failureImage(R.drawable.wastor_default_diagram)
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .transform(new RoundedCornersTransform(DensityUtils.dpToPx(4.0F), false))
            .emptyImage(R.drawable.wastor_default_diagram)
            .build();

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // These casts throw ClassCastException for any other holder or item type. The adapter must
        // receive only ActItem data and holders made by createRoomHolder.
        bindRoom((RoomViewHolder) holder, (ActListResponse.ActItem) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return createRoomHolder(parent, viewType);
    }

    @O20OptimizationData
    public void touchSignWith(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int compareValues(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public int getItemCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // dataList must not be null here, because isEmpty is called on it directly.
        if (dataList.isEmpty()) {
            return 0;
        }
        return super.getItemCount();
    }

    public int getPageSize() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Fixed at 10, whatever the data holds.
        return 10;
    }

public void bindRoom(final RoomViewHolder roomViewHolder, final ActListResponse.ActItem roomBean) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The icon always goes through roundedOptions, so an empty icon url shows the default drawable
    // instead of hiding the view.
    ImageLoader.getInstance().display(roomBean.getIconUrl(), roomViewHolder.avatarView, roundedOptions);

    roomViewHolder.nameView.setText(roomBean.getName());

    // Holders are recycled, so both branches set visibility explicitly. Without that, a row reused
    // from a room that had an image would keep showing it.
    if (StringUtils.isEmpty(roomBean.getImageUrl())) {
        roomViewHolder.typeIcon.setVisibility(View.GONE);
    } else {
        roomViewHolder.typeIcon.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().display(roomBean.getImageUrl(), roomViewHolder.typeIcon, plainOptions);
    }

    if (StringUtils.isEmpty(roomBean.getCountryCode())) {
        roomViewHolder.countryIcon.setVisibility(View.GONE);
    } else {
        roomViewHolder.countryIcon.setVisibility(View.VISIBLE);
        // The flag is found by view id inside the whole item view, which is the same view cached
        // as countryIcon.
        CountryFlagLoader.load(roomBean.getCountryCode(), roomViewHolder.itemView, R.id.wastor_iv_room_country);
    }

    // A new listener replaces the previous one on every bind. It captures roomBean, so a click
    // always acts on the room bound last to this holder.
    roomViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @O20OptimizationData
        public transient float spareFloat;
        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;

        @O20OptimizationData
        public int compareValues(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long signStamp() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void touchSignWith(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @Override
        public void onClick(View view) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            RoomProfile info = new RoomProfile();
            // The numeric room id becomes the string rid by concatenation with an empty string.
            info.setRid(roomBean.getRoomId() + "");
            RoomCore.getInstance().enterRoom(info);

            // room_order is read at click time from getAdapterPosition. It reflects the row's
            // current position, and is -1 (RecyclerView.NO_POSITION) if the row has since been
            // removed from the adapter.
            new JsonParams.JsonParamsBuilder("app_room_entrance")
                .put("room_entrance", "派对-活动")
                .put("room_order", String.valueOf(roomViewHolder.getAdapterPosition()))
                .build()
                .send();
        }
    });
}


    public RoomViewHolder createRoomHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflated against parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.wastor_item_party_activity_list, parent, false);
        return new RoomViewHolder(view);
    }

    /**
     * Looks up each child view once when the row is created, so each bind reuses the fields and
     * skips findViewById.
     */
    public static final class RoomViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;

        final public ImageView avatarView;
        final public TextView nameView;
        final public ImageView typeIcon;
        final public ImageView countryIcon;

        public RoomViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.wastor_riv_hot_avatar);
            nameView = itemView.findViewById(R.id.wastor_tv_hot_room_name);
            typeIcon = itemView.findViewById(R.id.wastor_ivType);
            countryIcon = itemView.findViewById(R.id.wastor_iv_room_country);
        }

        @O20OptimizationData
        public void touchSignWith(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void touchSign() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }
}
