/*
 * Binds each room summary's picture into the image view of the banner item layout, with one
 * default drawable standing in while loading, when empty and on failure.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

/**
 * Cover pictures of the rooms of an activity banner, one page per room summary.
 */
public final class BannerModel extends BaseRecyclerAdapter<PartyListItem.RoomSummary, RecyclerView.ViewHolder> {

    public final ImageOptions options = new ImageOptions.Builder()
            .setLoadingImage(R.drawable.wastor_banner_default)
            .setEmptyImage(R.drawable.wastor_banner_default)
            .setErrorImage(R.drawable.wastor_banner_default)
            .build();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, PartyListItem.RoomSummary item) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
        ImageView imageView = ((ItemViewHolder) holder).findView(R.id.wastor_image);
        // A null item is not dereferenced; a null URL is passed instead, for the options to
        // handle.
        ImageLoader.getInstance().displayImage(item == null ? null : item.getPicUrl(), imageView, options);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.wastor_hot_party_banner_item);
    }
}
