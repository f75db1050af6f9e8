/*
 * Recycler adapter that shows gift rewards. onCreateItemHolder and onBindItem hand off to
 * createHolder and bindGift, which inflate one item layout and fill its icon, count and name from
 * a PrizeData.PrizeEntry.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GiftRewardAdapter extends BaseRecyclerAdapter {
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;
    /**
     * The count template is read from resources once, when the adapter is created, and reused for
     * every bind.
     */
    public final String giftNumStr = ResourceUtils.getString(R.string.wastor_x_num);

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The casts assume holders come from createHolder and that every item is a PrizeEntry. Any
        // other type throws ClassCastException.
        bindGift((ItemViewHolder) holder, (PrizeData.PrizeEntry) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return createHolder(parent, viewType);
    }

    @O20OptimizationData
    public float stubFloatOf(char c, char c1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float stubFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public void bindGift(ItemViewHolder viewHolder, PrizeData.PrizeEntry gift) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int numGift = gift.getCount();
        // A count of 0 is shown as 1, so an entry with count 0 displays the same as one with count
        // 1. Negative counts are shown unchanged.
        if (numGift == 0) {
            numGift = 1;
        }
        ImageLoader.getInstance().load(gift.getIcon(), (ImageView) viewHolder.findView(R.id.wastor_ivSignGift));
        // The possibly adjusted count is boxed and formatted into the resource template, then set
        // on the count text view.
        viewHolder.setText2(R.id.wastor_tvGiftNum, StringFormatter.format(this.giftNumStr, Integer.valueOf(numGift)));
        viewHolder.setText2(R.id.wastor_tvGiftName, gift.getName());
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Every view type gets the same layout, because viewType is not used.
        return new ItemViewHolder(parent, R.layout.wastor_gift_box_reward_recy_item);
    }

}
