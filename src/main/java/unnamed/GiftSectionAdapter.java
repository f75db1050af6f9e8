package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.miller.parties.R;

/** The gift wall of the about-me page: each gift the user has received, its picture and name. */
public class GiftSectionAdapter extends BaseRecyclerAdapter<ShopItem, ItemViewHolder> {

    @Override
    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.wastor_item_aboutme_grid);
    }

    @Override
    public void bindItem(ItemViewHolder holder, ShopItem item) {
        ImageLoader.getInstance().display(item.image, (ImageView) holder.findView(R.id.wastor_iv_image));
        holder.setText2(R.id.wastor_tv_name, item.name);
    }
}
