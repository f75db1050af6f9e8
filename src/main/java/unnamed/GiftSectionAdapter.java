package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.miller.parties.R;

/** The gift wall of the about-me page: each gift the user has received, its picture and name. */
public class GiftSectionAdapter extends BaseRecyclerAdapter<ShopItem, ItemViewHolder> {

    /** The width of one item, in pixels; 0 keeps the layout's own width. */
    private final int itemWidth;

    public GiftSectionAdapter() {
        this(0);
    }

    public GiftSectionAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(parent, R.layout.wastor_item_aboutme_grid);
        if (itemWidth > 0) {
            holder.itemView.getLayoutParams().width = itemWidth;
        }
        return holder;
    }

    @Override
    public void bindItem(ItemViewHolder holder, ShopItem item) {
        ImageLoader.getInstance().display(item.image, (ImageView) holder.findView(R.id.wastor_iv_image));
        holder.setText2(R.id.wastor_tv_name, item.name);
    }
}
