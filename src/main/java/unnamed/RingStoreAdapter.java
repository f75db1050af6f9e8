/*
 * Adapts a list of shopping-cart products into store rows for a RecyclerView, extending
 * ItemListAdapter, which supplies items and the empty-state row. bindItem shows each product's
 * selection, front image, sweet value, flash badge and one of three price displays. Taps on the
 * select area and the preview image go to OnItemActionListener by position. ringMode styles a row
 * only when its holder is created, so it must be set before rows are built.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.WastorApplication;

/**
 * 商品列表
 */

public final class RingStoreAdapter extends ItemListAdapter {

    public final Context context;
    public final ImageOptions imageOptions;
    /**
     * Read only in RingViewHolder's constructor, so holders that already exist keep the earlier
     * styling.
     */
    public boolean ringMode;
    /**
     * Null until setListener is called; taps are ignored while it is null.
     */
    public OnItemActionListener listener6;

    public RingStoreAdapter(Context context) {
        this.context = context;
        // The same drawable serves as placeholder, error and fallback, so a loading, failed or
        // missing URL still shows the default ring.
        imageOptions = new ImageOptions.Builder()
                .setPlaceholder(R.drawable.wastor_default_ring)
                .setError(R.drawable.wastor_default_ring)
                .setFallback(R.drawable.wastor_default_ring)
                .build();
    }

    public void setListener(OnItemActionListener listener) {
        this.listener6 = listener;
    }

    public void setRingMode(boolean ringMode) {
        this.ringMode = ringMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base adapter builds the empty-state row; every other type gets a product row.
        if (viewType == TYPE_EMPTY) return super.onCreateViewHolder(parent, viewType);
        View view = LayoutInflater.from(context).inflate(R.layout.wastor_item_ring_store, parent, false);
        return new RingViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Both casts assume a product row whose item is a CartProduct; anything else throws
        // ClassCastException.
        RingViewHolder viewHolder = (RingViewHolder) holder;
        ShoppingCart.CartProduct item = (ShoppingCart.CartProduct) getItem(position);

        viewHolder.selectLayout.setSelected(item.isSelected());
        // The listener gets the position this row was bound at.
        viewHolder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener6 != null) {
                    listener6.onItemClick(position);
                }
            }
        });
        viewHolder.previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener6 != null) {
                    listener6.onPreviewClick(position);
                }
            }
        });
        ImageLoader.getInstance().displayImage(item.getFrontUrl(), viewHolder.commodityImage, imageOptions);
        // Concatenation converts the value to its string form, e.g. 520 shows as "520".
        String intimacyValue = item.getSweetValue() + "";
        viewHolder.intimacyText.setText(intimacyValue);

        // Only a flash value of 1 shows the badge; any other value hides it.
        boolean isFlashRequire = item.getFlash() == 1;
        viewHolder.flashImage.setVisibility(isFlashRequire ? View.VISIBLE : View.GONE);

        // Recycled holders may still show an earlier row's price views, so both are hidden first
        // and each branch reveals only its own.
        viewHolder.discountLayout.setVisibility(View.GONE);
        viewHolder.priceText.setVisibility(View.GONE);

        // Cost type 1 shows unlock text. Otherwise a missing discount shows the plain price with a
        // gold icon, and a present one shows the discounted price beside the original. Example:
        // cost type 0 with an empty discount takes the middle branch.
        int costtype = item.getCostType();
        if (costtype == 1) {
            viewHolder.priceText.setVisibility(View.VISIBLE);
            viewHolder.priceText.setText(ResourceUtils.getString(R.string.wastor_activity_unlock));
            // Clears a gold icon that a recycled row may have left on this view.
            viewHolder.priceText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else if (TextUtils.isEmpty(item.getDiscountPrice()) || StringFormatter.measure(item.getDiscountPrice()) == 0) {
            viewHolder.priceText.setVisibility(View.VISIBLE);
            viewHolder.priceText.setText(item.getPrice());
            viewHolder.priceText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_gold, 0, 0, 0);
            viewHolder.priceText.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            viewHolder.discountLayout.setVisibility(View.VISIBLE);
            viewHolder.discountPrice.setText(item.getDiscountPrice());
            viewHolder.originalPrice.setText(item.getPrice());
        }
    }

    /**
     * Callbacks receive adapter positions, not items; the receiver looks the item up itself.
     */
    public interface OnItemActionListener {
        void onItemClick(int position);
        void onPreviewClick(int position);
    }

    /**
     * An inner, non-static class, so its constructor can read the adapter's ringMode when the
     * holder is built.
     */
    public final class RingViewHolder extends RecyclerView.ViewHolder {
        public final ImageView commodityImage;
        public final ImageView previewImage;
        public final WastorSqSvgaImageView flashImage;
        public final LinearLayout selectLayout;
        public final LinearLayout discountLayout;
        public final TextView priceText;
        public final TextView discountPrice;
        public final TextView originalPrice;
        public final TextView intimacyText;

        public RingViewHolder(View itemView) {
            super(itemView);
            intimacyText = itemView.findViewById(R.id.wastor_tv_cp_intimacy);
            previewImage = itemView.findViewById(R.id.wastor_iv_product_preview);
            // Ring mode picks the ring preview icon and selection background; these stay fixed for
            // the holder's life.
            previewImage.setImageResource(ringMode ? R.drawable.wastor_ring_product_preview : R.drawable.wastor_product_preview);
            selectLayout = itemView.findViewById(R.id.wastor_ll_select);
            selectLayout.setBackgroundResource(ringMode ? R.drawable.wastor_selected_bg_store_ring_item : R.drawable.wastor_selected_bg_store_item);
            discountLayout = itemView.findViewById(R.id.wastor_ll_discount_price);
            discountPrice = itemView.findViewById(R.id.wastor_tv_commodity_discount_price);
            // Black text in ring mode, white otherwise, resolved through the application context.
            discountPrice.setTextColor(ResourceUtils.getColor(WastorApplication.getAppContext(), ringMode ? R.color.wastor_pure_black : R.color.wastor_pure_white));
            originalPrice = itemView.findViewById(R.id.wastor_tv_commodity_price2);
            // Strike-through marks this as the price before the discount.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPrice.setTextColor(ResourceUtils.getColor(WastorApplication.getAppContext(), ringMode ? R.color.wastor_pure_black : R.color.wastor_pure_white));
            commodityImage = itemView.findViewById(R.id.wastor_iv_commodity);
            flashImage = itemView.findViewById(R.id.wastor_iv_commodity_flash);
            priceText = itemView.findViewById(R.id.wastor_tv_commodity_price);
        }
    }
}
