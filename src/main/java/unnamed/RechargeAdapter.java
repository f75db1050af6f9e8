/*
 * Recycler adapter that shows recharge gifts. onCreateViewHolder inflates an item layout into a
 * RechargeViewHolder. bindItem casts each item to GiftResponse.Gift and hands it to bindGift,
 * which fills the text and loads the gift image; for gifts whose type is not "1" and whose count
 * is positive, it also loads a numbered badge chosen by getRechargeDrawable. Every method first
 * rewrites the static MillerParty.millerSign by shifting it right three bits and then left one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RechargeAdapter extends BaseRecyclerAdapter {
    @O20OptimizationData
    public transient int optInt;
    @O20OptimizationData
    public transient float optFloat;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // context comes from BaseRecyclerAdapter; inflating with attach false leaves it to the
        // RecyclerView to add the row.
        View view = LayoutInflater.from(context).inflate(R.layout.wastor_item_recharge, parent, false);
        return new RechargeViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        bindGift(holder, (GiftResponse.Gift) item);
    }

    @O20OptimizationData
    public int intFor(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float floatFor(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public void bindGift(RecyclerView.ViewHolder holder, GiftResponse.Gift gift) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The same placeholder drawable serves both while loading and on error.
        ImageOptions options = new ImageOptions.Builder()
                .placeholder(R.drawable.wastor_default_diagram)
                .error(R.drawable.wastor_default_diagram)
                .build();
        // Type "1" gifts show a count text built from the name and count. Every other type,
        // including unknown ones, shows a day text from the name and days. A null type throws
        // NullPointerException here.
        if (gift.getType().equals("1")) {
            RechargeViewHolder.getGiftText((RechargeViewHolder) holder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_recharge_num), gift.getName(), gift.getCount()));
        } else {
            RechargeViewHolder.getGiftText((RechargeViewHolder) holder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_recharge_num_day), gift.getName(), gift.getDays()));
        }
        // The gift image is loaded in both branches.
        ImageLoader.getInstance().load(gift.getImage(), RechargeViewHolder.getGiftIcon((RechargeViewHolder) holder), options);

        // getCount() is unboxed here, so a null count throws NullPointerException. The badge loads
        // only for positive counts on gifts whose type is not "1".
        if (gift.getCount().intValue() > 0 && !gift.getType().equals("1"))
            ImageLoader.getInstance().loadResource(getRechargeDrawable(gift.getCount()), RechargeViewHolder.getGiftCountIcon((RechargeViewHolder) holder), ImageOptions.DEFAULT);
    }

    /**
     * Maps a count to a numbered badge: 25 and above all share the 25 drawable, 2 through 24 each
     * get their own, and anything below 2 falls to the 1 drawable. Example: 30 gives number_25, 7
     * gives number_7, and 0 or -3 give number_1, though bindGift only calls this for counts above
     * 0.
     */
    private int getRechargeDrawable(int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (count >= 25) {
            return R.drawable.wastor_recharge_number_25;
        } else if (count == 24) {
            return R.drawable.wastor_recharge_number_24;
        } else if (count == 23) {
            return R.drawable.wastor_recharge_number_23;
        } else if (count == 22) {
            return R.drawable.wastor_recharge_number_22;
        } else if (count == 21) {
            return R.drawable.wastor_recharge_number_21;
        } else if (count == 20) {
            return R.drawable.wastor_recharge_number_20;
        } else if (count == 19) {
            return R.drawable.wastor_recharge_number_19;
        } else if (count == 18) {
            return R.drawable.wastor_recharge_number_18;
        } else if (count == 17) {
            return R.drawable.wastor_recharge_number_17;
        } else if (count == 16) {
            return R.drawable.wastor_recharge_number_16;
        } else if (count == 15) {
            return R.drawable.wastor_recharge_number_15;
        } else if (count == 14) {
            return R.drawable.wastor_recharge_number_14;
        } else if (count == 13) {
            return R.drawable.wastor_recharge_number_13;
        } else if (count == 12) {
            return R.drawable.wastor_recharge_number_12;
        } else if (count == 11) {
            return R.drawable.wastor_recharge_number_11;
        } else if (count == 10) {
            return R.drawable.wastor_recharge_number_10;
        } else if (count == 9) {
            return R.drawable.wastor_recharge_number_9;
        } else if (count == 8) {
            return R.drawable.wastor_recharge_number_8;
        } else if (count == 7) {
            return R.drawable.wastor_recharge_number_7;
        } else if (count == 6) {
            return R.drawable.wastor_recharge_number_6;
        } else if (count == 5) {
            return R.drawable.wastor_recharge_number_5;
        } else if (count == 4) {
            return R.drawable.wastor_recharge_number_4;
        } else if (count == 3) {
            return R.drawable.wastor_recharge_number_3;
        } else if (count == 2) {
            return R.drawable.wastor_recharge_number_2;
        } else {
            return R.drawable.wastor_recharge_number_1;
        }
    }

    /**
     * Caches the three row views, found once when the holder is built, so binding does no view
     * lookups.
     */
    public static final class RechargeViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient float optFloat;
        @O20OptimizationData
        public transient char optChar;
        @O20OptimizationData
        public transient long optLong;

        public final ImageView giftIconView;
        public final ImageView giftCountView;
        public final TextView giftTextView;

        public RechargeViewHolder(View itemView) {
            super(itemView);
            giftIconView = itemView.findViewById(R.id.wastor_iv_recharge_gift);
            giftCountView = itemView.findViewById(R.id.wastor_iv_recharge_gift_count);
            giftTextView = itemView.findViewById(R.id.wastor_tv_recharge_gift);
        }

        /**
         * Static accessors take the holder as an argument and return its cached views; like the
         * other methods, they also rewrite millerSign.
         */
        public static TextView getGiftText(RechargeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.giftTextView;
        }

        public static ImageView getGiftIcon(RechargeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.giftIconView;
        }

        public static ImageView getGiftCountIcon(RechargeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.giftCountView;
        }

        /**
         * Returns 1 whatever the argument.
         */
        @O20OptimizationData
        public int intFor(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long longFor(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void touch() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

    }
}
