package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.miller.parties.R;

/** The cars section of the about-me page: each car's picture and name. */
public class CarSectionAdapter extends BaseRecyclerAdapter<Cart.Product, ItemViewHolder> {

    /** The width of one item, in pixels. */
    private final int itemWidth;

    public CarSectionAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(parent, R.layout.wastor_item_aboutme_grid);
        holder.itemView.getLayoutParams().width = itemWidth;
        return holder;
    }

    @Override
    public void bindItem(ItemViewHolder holder, Cart.Product item) {
        ImageLoader.getInstance().display(item.getImageUrl(), (ImageView) holder.findView(R.id.wastor_iv_image));
        holder.setText2(R.id.wastor_tv_name, item.getName());
    }
}
