/*
 * Recycler adapter that shows purchasable product items, inflating its own row layout for every
 * view type except the empty type, which goes to the parent adapter. Each row binds a value, a
 * count badge and an image, and routes preview and buy taps to the registered
 * OnProductActionListener. The ring-mode flag picks colours, backgrounds and the preview icon, but
 * only when a ProductViewHolder is constructed, so it must be set before rows are created.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

/**
 * 商品列表适配器
 */
public final class RingProductAdapter extends ItemListAdapter {
    public final Context  context;
    public boolean isRingMode;
    /**
     * Receives preview and buy taps; it must be set before any row is clicked, because the click
     * handlers call it without a null check.
     */
    public OnProductActionListener listener5;

    public interface OnProductActionListener {
        void onPreview(ProductUsage.ProductItem item);
        void onBuy(ProductUsage.ProductItem item);
    }

    public void setListener(OnProductActionListener listener) {
        this.listener5 = listener;
    }
    
    /**
     * Affects only ViewHolders constructed after this call; rows that were already built keep
     * their old styling.
     */
    public void setRingMode(boolean isRingMode) {
        this.isRingMode = isRingMode;
    }

    public RingProductAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Empty placeholder rows are left to ItemListAdapter; every other view type becomes a
        // product row.
        if (viewType == TYPE_EMPTY) return super.onCreateViewHolder(parent, viewType);
        View view = LayoutInflater.from(context).inflate(R.layout.wastor_item_ring_product, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder productHolder = (ProductViewHolder) holder;
        // getItem's result is cast to ProductItem, so the list must hold only ProductItem at
        // product-row positions.
        ProductUsage.ProductItem item = (ProductUsage.ProductItem) getItem(position);
        productHolder.timeText.setText(String.valueOf(item.getSweetValue()));
        
        int ringNum = item.getCount();
        // The badge is shown only for a positive count: a count of 3 shows it, while 0 or -1 hides
        // it. Its text is set in either case.
        if (ringNum > 0) {
            productHolder.ringCountText.setVisibility(View.VISIBLE);
        }else{
            productHolder.ringCountText.setVisibility(View.GONE);
        }
        productHolder.ringCountText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_x_num), item.getCount()));

        //下载图片
        ImageLoader.getInstance().load(item.getFrontImageUrl(), productHolder.commodityImage);
        // Listeners are reassigned on every bind, so a recycled holder always acts on the item now
        // at its position.
        productHolder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener5.onBuy(item);
            }
        });
        productHolder.previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener5.onPreview(item);
            }
        });
    }

    public final class ProductViewHolder extends RecyclerView.ViewHolder {
        public final TextView timeText;
        public final TextView ringCountText;
        public final ImageView previewImage;
        public final ImageView commodityImage;
        public final TextView buyButton;
        
        public ProductViewHolder(View itemView) {
            super(itemView);
            
            previewImage = itemView.findViewById(R.id.wastor_iv_product_preview);
            // Styling is fixed here from isRingMode when the holder is created; bindItem does not
            // restyle it.
            previewImage.setImageResource(isRingMode?R.drawable.wastor_product_preview_ring:R.drawable.wastor_product_preview);
            itemView.setBackgroundResource(isRingMode?R.drawable.wastor_selected_bg_store_ring_item:R.drawable.wastor_selected_bg_store_item);
            timeText = itemView.findViewById(R.id.wastor_tv_store_time);
            timeText.setTextColor(ResourceUtils.getColor(WastorApplication.getInstance(),isRingMode?R.color.wastor_pure_black:R.color.wastor_pure_white));
            commodityImage = itemView.findViewById(R.id.wastor_iv_commodity);
            buyButton = itemView.findViewById(R.id.wastor_tv_buy);
            buyButton.setBackgroundResource(isRingMode?R.drawable.wastor_shape_bg_store_buy_ring:R.drawable.wastor_good_num_tab_item_bg);
            buyButton.setTextColor(ResourceUtils.getColor(WastorApplication.getInstance(),isRingMode?R.color.wastor_pure_white:R.color.wastor_color_593300));
            ringCountText = itemView.findViewById(R.id.wastor_tv_ring_count);
            
            int strokeColor = ResourceUtils.getColor(itemView.getContext(), R.color.wastor_color_ffe63e);
            float cornerRadius = 0;
            buyButton.setText(ResourceUtils.getString(R.string.wastor_choose_this_pair));

            DrawableFactory.create(strokeColor, cornerRadius);
        }
    }
}
