/*
 * RecyclerView adapter that shows ProductUsage product entries as cards with an image, a
 * remaining-time label and an action button, and forwards taps to a ProductActionListener.
 * onCreateViewHolder inflates a card into a ProductViewHolder, which caches its child views and
 * the label's original colors and drawables. bindItem then fills the card for one item and wires
 * click handlers that capture that item. The button's text, look and callback depend on whether
 * time remains and on the item's used amount or status. setListener must be called before any card
 * is tapped, because the handlers fetch the listener at click time.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProductAdapter extends ItemListAdapter
{
    public final Context context;
    /**
     * The handlers read this through getListener when a click happens, not at bind time, so
     * replacing it also affects cards already on screen. It stays null until setListener runs.
     */
    public ProductActionListener listener4;
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;
    
    @O20OptimizationData
    public void setBounds(final float n, final float n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
    
    /**
     * Static accessor used by the anonymous click handlers. It returns null if no listener has
     * been set, and a tap then throws NullPointerException.
     */
    public static ProductActionListener getListener(final ProductAdapter productAdapter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return productAdapter.listener4;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The empty-state view type goes to the base adapter; every other type gets a product
        // card.
        if (n == TYPE_EMPTY) return super.onCreateViewHolder(viewGroup, n);
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself, and attaching it here would give the view a parent twice.
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.wastor_item_pack_product, viewGroup, false);
        return new ProductViewHolder(inflate);
    }
    
    public void setListener(final ProductActionListener listener4) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.listener4 = listener4;
    }
    
    public ProductAdapter(final Context context) {
        this.context = context;
    }
    
    @O20OptimizationData
    public float getRowHeight(final int n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
    
    @Override
    public void bindItem(final RecyclerView.ViewHolder viewHolder, final int n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final ProductViewHolder productViewHolder = (ProductViewHolder)viewHolder;
        // getItem(n) is cast to ProductItem, so every non-empty position must hold a ProductItem
        // or the cast fails with ClassCastException.
        final ProductUsage.ProductItem productItem = (ProductUsage.ProductItem)this.getItem(n);
        ImageLoader.getInstance().loadImage(productItem.getFrontImageUrl(), productViewHolder.commodityImage);
        final TextView buyButton = productViewHolder.buyButton;
        // Holders are reused, and the expired branch may have disabled this button for an earlier
        // item, so it is re-enabled before either branch runs.
        buyButton.setEnabled(true);
        productViewHolder.itemView.setSelected(productItem.isSelected());
        // Each bind replaces the card's click listener, so a reused holder reports the item it now
        // shows rather than an earlier one.
        productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient float floatValue;
            @O20OptimizationData
            public transient char charValue;
            @O20OptimizationData
            public transient long longValue;
            
            @O20OptimizationData
            public long getTimestamp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }
            
            @O20OptimizationData
            public long toCode(final char c) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }
            
            @O20OptimizationData
            public long combine(final long l, final long l2) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }
            
            @Override
            public void onClick(final View view) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                getListener(ProductAdapter.this).onSelect(productItem);
            }
        });
        // Taps on the preview image go to onDetails instead of onSelect.
        ProductViewHolder.getPreviewImage(productViewHolder).setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient char charValue;
            @O20OptimizationData
            public transient long longValue;
            
            @O20OptimizationData
            public int charCode(final char c) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }
            
            @O20OptimizationData
            public void setRange(final long l, final long l2) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }
            
            @Override
            public void onClick(final View view) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                getListener(ProductAdapter.this).onDetails(productItem);
            }
        });
        final int daysLeft = productItem.getDaysLeft();
        final int wastor_good_num_tab_item_bg = R.drawable.wastor_good_num_tab_item_bg;
        final Context context = this.context;
        final TextView storeTime = productViewHolder.storeTime;
        // Time remains if either the days or the hours are positive. For example, daysLeft 0 with
        // hoursLeft 5 takes this branch and shows hours, while 0 and 0 count as expired.
        if (daysLeft > 0 || productItem.getHoursLeft() > 0) {
            // Restores the label colors and drawables captured when the holder was built, because
            // on a recycled card the expired branch may have changed the color and removed the
            // drawables.
            storeTime.setTextColor(productViewHolder.storeTimeColors);
            final Drawable[] storeTimeDrawables = productViewHolder.storeTimeDrawables;
            // The saved array is in start, top, end, bottom order, which matches the argument
            // order of setCompoundDrawablesRelative.
            storeTime.setCompoundDrawablesRelative(storeTimeDrawables[0], storeTimeDrawables[1], storeTimeDrawables[2], storeTimeDrawables[3]);
            // Days take priority: daysLeft 2 with hoursLeft 30 shows the days string filled with
            // 2, and hours appear only when daysLeft is 0 or less.
            if (productItem.getDaysLeft() > 0) {
                storeTime.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_number_of_days), productItem.getDaysLeft()));
            }
            else {
                storeTime.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_number_of_leftime), productItem.getHoursLeft()));
            }
            buyButton.setTextColor(ResourceUtils.getColor(context, R.color.wastor_color_593300));
            buyButton.setBackgroundResource(wastor_good_num_tab_item_bg);
            int text;
            // A used amount of exactly 1 marks the item as in use; any other value, including 0 or
            // 2, shows the use label.
            if (productItem.getUsedAmount() == 1) {
                text = R.string.wastor_useing;
            }
            else {
                text = R.string.wastor_use;
            }
            buyButton.setText(ResourceUtils.getString(text));
            buyButton.setOnClickListener(new View.OnClickListener() {
                @O20OptimizationData
                public transient int intValue;
                @O20OptimizationData
                public transient float floatValue;
                
                @O20OptimizationData
                public long getTimestamp() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }
                
                @O20OptimizationData
                public void setProgress(final float f) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }
                
                @Override
                public void onClick(final View view) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // The used amount is read again at click time, so if the item object changed
                    // after binding, the callback can differ from the label shown.
                    final ProductUsage.ProductItem item = productItem;
                    if (item.getUsedAmount() == 1) {
                        getListener(ProductAdapter.this).onInUse(item);
                    }
                    else {
                        getListener(ProductAdapter.this).onUse(item);
                    }
                }
            });
        }
        else {
            storeTime.setText(ResourceUtils.getString(R.string.wastor_is_expired));
            storeTime.setTextColor(ResourceUtils.getColor(context, R.color.wastor_pure_white_60));
            // Passing 0 for every side removes all compound drawables; the active branch puts them
            // back from the holder's saved array.
            storeTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            int backgroundResource;
            // Status 0 means the item can be renewed, which gives a highlighted background, an
            // enabled button, dark text and the renewal label. Any other status gets a
            // transparent, disabled button with faded text.
            if (productItem.getStatus() == 0) {
                backgroundResource = wastor_good_num_tab_item_bg;
            }
            else {
                backgroundResource = R.drawable.wastor_transparent;
            }
            buyButton.setBackgroundResource(backgroundResource);
            buyButton.setEnabled(productItem.getStatus() == 0);
            int color;
            if (productItem.getStatus() == 0) {
                color = ResourceUtils.getColor(context, R.color.wastor_color_593300);
            }
            else {
                color = ResourceUtils.getColor(context, R.color.wastor_pure_white_60);
            }
            buyButton.setTextColor(color);
            int text2;
            if (productItem.getStatus() == 0) {
                text2 = R.string.wastor_renewal;
            }
            else {
                text2 = R.string.wastor_can_not_renewal;
            }
            buyButton.setText(ResourceUtils.getString(text2));
            // The renew handler is attached whatever the status, but a disabled view does not
            // deliver clicks, so onRenew fires only for status 0.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @O20OptimizationData
                public transient long longValue;
                @O20OptimizationData
                public transient int intValue;
                @O20OptimizationData
                public transient float floatValue;
                
                // ratio, clear and round have no effect beyond the shared field, and onClick does
                // not call them.
                @O20OptimizationData
                public float ratio(final long l, final long l2) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0f;
                }
                
                @O20OptimizationData
                public void clear() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }
                
                @O20OptimizationData
                public int round(final float f) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }
                
                @Override
                public void onClick(final View view) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    getListener(ProductAdapter.this).onRenew(productItem);
                }
            });
        }
    }
    
    /**
     * Caches the card's child views once per inflated layout, so binding does no view lookups.
     */
    public static final class ProductViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView storeTime;
        /**
         * Snapshot of the label's colors as inflated, taken before any bind changes them, so
         * bindItem can restore them.
         */
        public final ColorStateList storeTimeColors;
        /**
         * The label's relative drawables as inflated, in start, top, end, bottom order, kept so
         * they can be applied again after the expired branch clears them.
         */
        public final Drawable[] storeTimeDrawables;
        public final ImageView previewImage;
        public final TextView buyButton;
        public final ImageView commodityImage;
        @O20OptimizationData
        public transient long longValue;
        @O20OptimizationData
        public transient int intValue;
        @O20OptimizationData
        public transient float floatValue;
        
        @O20OptimizationData
        public long computeDuration(final int n, final int n2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
        
        @O20OptimizationData
        public float getTimeFactor(final long n) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }
        
        public static ImageView getPreviewImage(final ProductViewHolder productViewHolder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return productViewHolder.previewImage;
        }
        
        public ProductViewHolder(final View view) {
            super(view);
            // Each id must exist in the inflated layout; a missing id gives null, and storeTime
            // would then throw on getTextColors.
            this.previewImage = (ImageView)view.findViewById(R.id.wastor_iv_product_preview);
            this.storeTime = (TextView)view.findViewById(R.id.wastor_tv_store_time);
            this.storeTimeColors = this.storeTime.getTextColors();
            this.storeTimeDrawables = this.storeTime.getCompoundDrawablesRelative();
            this.commodityImage = (ImageView)view.findViewById(R.id.wastor_iv_commodity);
            this.buyButton = (TextView)view.findViewById(R.id.wastor_tv_buy);
        }
        
        @O20OptimizationData
        public void reset() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }
    
    /**
     * Callbacks for the card actions. Each one receives the ProductItem that was bound to the
     * tapped card.
     */
    public interface ProductActionListener
    {
        void onSelect(final ProductUsage.ProductItem item);
        
        void onInUse(final ProductUsage.ProductItem item);
        
        void onRenew(final ProductUsage.ProductItem item);
        
        void onUse(final ProductUsage.ProductItem item);
        
        void onDetails(final ProductUsage.ProductItem item);
    }
}
