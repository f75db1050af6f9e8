/*
 * Lists the couple's received gifts as a grid, one cell per CpGiftItem. The three factory
 * overrides hand the list base class a RingViewModel, a GiftAdapter that binds each cell, and a
 * four-column grid layout; the fragment itself keeps no state of its own.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

/**
 * The gifts the couple received (couple.cpGiftList), paged by the couple home's RingViewModel.
 */
public class GiftFragment extends BaseListFragment<CpGiftItem, RingViewModel> {

    public static GiftFragment newInstance() {
        return new GiftFragment();
    }

    @Override
    public RingViewModel createViewModel() {
        // Obtained through the app's factory helper with this fragment as the owner.
        return ViewModelFactoryUtils.getViewModel(this, RingViewModel.class);
    }

    @Override
    public BaseRecyclerAdapter<CpGiftItem, ItemViewHolder> createAdapter() {
        return new GiftAdapter();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 4);
    }

    /** One cell a gift: its picture, name and count. */
    public static final class GiftAdapter extends BaseRecyclerAdapter<CpGiftItem, ItemViewHolder> {

        @Override
        public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(parent, R.layout.wastor_cp_recy_item_gift);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, CpGiftItem item) {
            ImageLoader.getInstance().load(item.imageUrl, holder.findView(R.id.wastor_iv_gift));
            holder.setText2(R.id.wastor_tv_gift_name, item.giftName);
            // The count wording comes from the wastor_cp_gift_count string with giftNum filled in,
            // so changing it means changing that resource.
            holder.setText2(R.id.wastor_tv_gift_num,
                    StringFormatter.format(ResourceUtils.getString(R.string.wastor_cp_gift_count), item.giftNum));
        }
    }
}
