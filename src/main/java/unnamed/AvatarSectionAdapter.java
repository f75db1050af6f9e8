package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.miller.parties.R;

/** The avatar frames section of the about-me page: each frame's picture and name. */
public class AvatarSectionAdapter extends BaseRecyclerAdapter<AvatarFrameListResult.AvatarInfo, ItemViewHolder> {

    /** The width of one item, in pixels. */
    private final int itemWidth;

    public AvatarSectionAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(parent, R.layout.wastor_item_aboutme_grid);
        holder.itemView.getLayoutParams().width = itemWidth;
        return holder;
    }

    @Override
    public void bindItem(ItemViewHolder holder, AvatarFrameListResult.AvatarInfo item) {
        ImageLoader.getInstance().display(item.getAvatarUrl(), (ImageView) holder.findView(R.id.wastor_iv_image));
        holder.setText2(R.id.wastor_tv_name, item.getName());
    }
}
