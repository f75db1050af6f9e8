/*
 * Binds each top gift sender to a row from the gift user layout and loads that sender's avatar
 * into the row's image view with one shared set of options.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

/**
 * The avatars of a moment's top gift senders, in the order the server ranks them.
 */
public final class GiftAdapter extends BaseRecyclerAdapter<MomentPost.GiftTopUser, RecyclerView.ViewHolder> {

    /**
     * One options object serves every row. Avatars are cropped to a circle, and the same default
     * icon is set as the placeholder, error and fallback image.
     */
    public final ImageOptions options = new ImageOptions.Builder()
            .circleCrop()
            .placeholder(R.drawable.wastor_default_load_icon)
            .error(R.drawable.wastor_default_load_icon)
            .fallback(R.drawable.wastor_default_load_icon)
            .build();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, MomentPost.GiftTopUser item) {
        ImageView avatar = ((ItemViewHolder) holder).findView(R.id.wastor_iv_avatar);
        // A null item passes a null URL, so the row is still handed to the loader with these
        // options.
        ImageLoader.getInstance().displayImage(item == null ? null : item.getAvatar(), avatar, options);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.wastor_item_dynamic_gift_user);
    }
}
