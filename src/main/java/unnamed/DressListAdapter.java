/*
 * Lists the goods items of a shop order, one row each with picture, name and price. createHolder
 * inflates each row as an ItemViewHolder, and convert fills it from one GoodsItem, loading the
 * picture through ImageLoader.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

/**
 * The party decor items being bought on the checkout screen (WastorBirthdayDivActivity): picture,
 * name and price of each.
 */
public final class DressListAdapter extends BaseRecyclerAdapter<ShopData.GoodsItem, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.wastor_item_party_dress_up);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, ShopData.GoodsItem item) {
        // The cast holds because createHolder makes only ItemViewHolder rows.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.setText2(R.id.wastor_tv_dress_name, item.getGoodsName());
        itemHolder.setText2(R.id.wastor_tv_price, String.valueOf(item.getPrice()));
        ImageLoader.getInstance().load(item.getImageUrl(), (ImageView) itemHolder.findView(R.id.wastor_iv_dress));
    }
}
