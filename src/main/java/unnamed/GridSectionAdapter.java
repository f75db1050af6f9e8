package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.miller.parties.R;

/** The base of the about-me page's grid sections: each item's picture and name in one grid cell. */
public abstract class GridSectionAdapter<T> extends BaseRecyclerAdapter<T, ItemViewHolder> {

    /** The width of one item, in pixels; 0 keeps the layout's own width. */
    private final int itemWidth;

    protected GridSectionAdapter(int itemWidth) {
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

    /** Shows one item's picture and name in its cell. */
    protected void showCell(ItemViewHolder holder, String imageUrl, String name) {
        ImageLoader.getInstance().display(imageUrl, (ImageView) holder.findView(R.id.wastor_iv_image));
        holder.setText2(R.id.wastor_tv_name, name);
    }
}
