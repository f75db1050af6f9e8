/*
 * The dialog creates each page with newInstance, gives it its tier through setRechargeItem, and
 * moves the selection with setPageSelected. onViewCreated then lays the tier's gifts out in a
 * three-column grid. The gifts are read only once, in onViewCreated, so setRechargeItem has to
 * come before the view is created. The tier lives only in a field and not in the arguments, so a
 * fragment that is recreated comes back with no gifts.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

/**
 * One tab of the first-recharge dialog: the gifts that the recharge of that tier brings.
 */
public class FirstRechargePageFragment extends Fragment {
    private static final String KEY_SELECTED = "key_selected";

    private GiftResponse rechargeItem;
    /**
     * Starts false; onViewCreated replaces it with the argument value, and setPageSelected updates
     * it after that.
     */
    private boolean pageSelected;
    private RecyclerView recyclerView;

    public static FirstRechargePageFragment newInstance(boolean selected) {
        FirstRechargePageFragment fragment = new FirstRechargePageFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SELECTED, selected);
        fragment.setArguments(args);
        return fragment;
    }

    public void setRechargeItem(GiftResponse item) {
        this.rechargeItem = item;
    }

    /** The selected page runs its list from the top again, so the tier shown starts at its first gift. */
    public void setPageSelected(boolean selected) {
        this.pageSelected = selected;
        // recyclerView is null until the view exists, so selecting a page before then only records
        // the flag.
        if (selected && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wastor_fragment_first_recharge_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives false when there are no arguments; otherwise it gives the stored flag, or the
        // current field value when the key is absent.
        pageSelected = getArguments() != null && getArguments().getBoolean(KEY_SELECTED, pageSelected);
        recyclerView = view.findViewById(R.id.wastor_rv_recharge_gifts);
        // Three gifts per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        GiftAdapter adapter = new GiftAdapter();
        recyclerView.setAdapter(adapter);
        // With no tier or no gift list, the grid stays empty.
        if (rechargeItem != null && rechargeItem.getGifts() != null) {
            adapter.setItems(rechargeItem.getGifts());
        }
    }

    static final class GiftAdapter extends BaseRecyclerAdapter<GiftResponse.Gift, ItemViewHolder> {
        /**
         * Read once per adapter; this is the count pattern that bindItem formats.
         */
        private final String giftNumStr = ResourceUtils.getString(R.string.wastor_x_num);

        @Override
        public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(parent, R.layout.wastor_gift_box_reward_recy_item);
        }

        @Override
        public void bindItem(ItemViewHolder holder, GiftResponse.Gift gift) {
            ImageLoader.getInstance().load(gift.getImage(), (ImageView) holder.findView(R.id.wastor_ivSignGift));
            // Timed items show their days, the others their count.
            Integer days = gift.getDays();
            Integer count = gift.getCount();
            // Days 7 gives the days-left text with 7; days null or 0 with a null count gives the
            // count text with 1.
            holder.setText2(R.id.wastor_tvGiftNum, days != null && days > 0
                    ? StringFormatter.format(ResourceUtils.getString(R.string.wastor_car_leftday), days)
                    : StringFormatter.format(giftNumStr, count == null ? 1 : count));
            holder.setText2(R.id.wastor_tvGiftName, gift.getName());
        }
    }
}
