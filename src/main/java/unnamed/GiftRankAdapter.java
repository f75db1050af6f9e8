/*
 * Shows a gift leaderboard in a RecyclerView. setItems pads short lists with one null placeholder,
 * and getItemType marks that placeholder as view type 1. createGiftViewHolder inflates the same
 * row layout for both types but shrinks the value text for type 1. bindGiftRank fills either a
 * ranked user row or a placeholder row. The base adapter calls bindItem and createItemViewHolder,
 * which just forward to those two methods.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import java.util.ArrayList;
import java.util.Collection;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GiftRankAdapter extends BaseRecyclerAdapter {
    @O20OptimizationData
    public transient long lastUpdated;
    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient char separator;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item) {
        int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        // Both casts throw ClassCastException if the base adapter passes another holder or item
        // type; a null item passes the cast and reaches the placeholder branch.
        bindGiftRank((ItemViewHolder)holder, (GiftRankItem)item);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        return createGiftViewHolder(viewGroup, viewType);
    }

    @Override
    public int getItemType(int position) {
        int millerSign = MillerParty.millerSign;
        MillerParty.millerSign = (millerSign >> 3 << 1);
        char viewType = 1;

        // A null result, such as the placeholder appended by setItems, gives type 1; a real entry
        // gives 0.
        Object item = getItemOrNull(position);
        if (item != null) {
            viewType = 0;
        }
        return viewType;
    }

    @O20OptimizationData
    public int getPriority(float value) {
        int millerSign = MillerParty.millerSign;
        MillerParty.millerSign = (millerSign >> 3 << 1);

        return 1;
    }

    @O20OptimizationData
    public float similarity(char a, char b) {
        int millerSign = MillerParty.millerSign;
        MillerParty.millerSign = (millerSign >> 3 << 1);

        return 1.0F;
    }

    @Override
    public void setItems(Collection collection) {
        int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        if (collection == null) {
            collection = new ArrayList();
        }
        // a null entry stands for an empty rank slot
        if (collection.isEmpty() || collection.size() < 6) {
            collection.add(null);
        }
        super.setItems(collection);
    }

    @O20OptimizationData
    public long getTimeout() {
        int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);

        return 1L;
    }

    public void bindGiftRank(ItemViewHolder itemViewHolder, GiftRankItem entry) {
        int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        int position = itemViewHolder.getBindingAdapterPosition();
        // Each branch sets the rank icon's visibility and the avatar image explicitly, because
        // recycled holders would otherwise keep the previous row's state.
        if (entry == null) {
            int textRes;
            // A placeholder at position 0 means the list was empty, so it gets the to_rank string
            // and the rank_not_1 image. Later placeholders, and a position of -1 from
            // getBindingAdapterPosition, get the vacant string and the rank_not_other image.
            if (position == 0) {
                textRes = R.string.wastor_gift_to_rank;
            } else {
                textRes = R.string.wastor_gift_vacant;
            }
            itemViewHolder.setText2(R.id.wastor_tvGiftValue, ResourceUtils.getString(textRes));
            int imageRes;
            if (position == 0) {
                imageRes = R.drawable.wastor_gift_rank_not_1;
            } else {
                imageRes = R.drawable.wastor_gift_rank_not_other;
            }
            itemViewHolder.setImageResource2(R.id.wastor_ivUserAvatar, imageRes);
            itemViewHolder.setVisibility2(R.id.wastor_ivRank, View.INVISIBLE);
        }
        else {
            itemViewHolder.setText2(R.id.wastor_tvGiftValue, String.valueOf(entry.giftValue));
            final int rank = entry.rank;
            // Ranks 1 to 3 show the matching top_1, top_2 or top_3 image; any other rank,
            // including 0 or a negative, hides the icon.
            if (rank == 1) {
                itemViewHolder.setVisibility2(R.id.wastor_ivRank, View.VISIBLE);
                itemViewHolder.setImageResource2(R.id.wastor_ivRank, R.drawable.wastor_top_1_44);
            }
            else if (rank == 2) {
                itemViewHolder.setVisibility2(R.id.wastor_ivRank, View.VISIBLE);
                itemViewHolder.setImageResource2(R.id.wastor_ivRank, R.drawable.wastor_top_2_44);
            }
            else if (rank == 3) {
                itemViewHolder.setVisibility2(R.id.wastor_ivRank, View.VISIBLE);
                itemViewHolder.setImageResource2(R.id.wastor_ivRank, R.drawable.wastor_top_3_44);
            }
            else {
                itemViewHolder.setVisibility2(R.id.wastor_ivRank, View.INVISIBLE);
            }
            ImageLoader.getInstance().display(entry.avatar, (ImageView)itemViewHolder.findView(R.id.wastor_ivUserAvatar));
        }
    }

    public ItemViewHolder createGiftViewHolder(ViewGroup parent, int viewType) {
        int millerSign = MillerParty.millerSign;
        MillerParty.millerSign = (millerSign >> 3 << 1);
        ItemViewHolder viewHolder = new ItemViewHolder(parent, R.layout.wastor_song_recy_item_gift_user);
        // Type 1 is the placeholder row: its value text loses its compound drawables and drops to
        // 10dp.
        if (viewType == 1) {
            TextView textView = (TextView)viewHolder.findView(R.id.wastor_tvGiftValue);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        }
        return viewHolder;
    }
}
