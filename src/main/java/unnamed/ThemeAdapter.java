/*
 * Shows room themes in a RecyclerView, one ShoppingCart.CartProduct per row. onCreateItemHolder
 * goes through createHolder, which inflates the item layout into a ThemeViewHolder; the holder
 * finds its background, name, price and select views once. onBindItem casts its arguments and
 * passes them to bindTheme. bindTheme chooses the background image and the price badge's text,
 * background, icon and color from the product's id code, cost type, remaining time and customize
 * status. It then shows the select mark when the used count is above 0. Holders are recycled, so
 * any property a branch leaves alone keeps the value from that holder's previous binding.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorRoundImageView1;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ThemeAdapter extends BaseRecyclerAdapter {
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;
    /**
     * Built once and reused for every remote background load in bindTheme; it wraps a single
     * ScaleTransformation(1.1f, true).
     */
    public final MultiTransformation transformation = new MultiTransformation(new ScaleTransformation(1.1f, true));

    @O20OptimizationData
    public void setCharValue(char charValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long rangeLength(long a, long b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Caches the item layout's four child views, found by id once per holder, so each binding
     * avoids findViewById.
     */
    public static final class ThemeViewHolder extends ItemViewHolder {
        public final WastorRoundImageView1 backgroundImage;
        @O20OptimizationData
        public transient float floatValue;
        @O20OptimizationData
        public transient char charValue;
        @O20OptimizationData
        public transient long longValue;
        public final TextView nameView;
        public final TextView priceView;
        public final ImageView selectView;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            this.backgroundImage = itemView.findViewById(R.id.wastor_iv_theme_bg);
            this.priceView = itemView.findViewById(R.id.wastor_tv_theme_info);
            this.nameView = itemView.findViewById(R.id.wastor_tv_theme_name);
            this.selectView = itemView.findViewById(R.id.wastor_iv_select_theme);
        }

        @O20OptimizationData
        public float scaleForTime(long presentationTimeUs) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }

        @O20OptimizationData
        public long measureRange(float start, float scale) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void reset() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        /**
         * These static accessors return the cached views, and bindTheme reads every view through
         * them.
         */
        public static TextView getPriceView(ThemeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.priceView;
        }

        public static WastorRoundImageView1 getBackgroundImage(ThemeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.backgroundImage;
        }

        public static TextView getNameView(ThemeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.nameView;
        }

        public static ImageView getSelectView(ThemeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selectView;
        }
    }

    public ItemViewHolder createHolder(ViewGroup parent, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflating against parent supplies its layout params, while attachToRoot false leaves
        // attaching the view to RecyclerView.
        return new ThemeViewHolder(LayoutInflater.from(this.context).inflate(R.layout.wastor_item_room_theme, parent, false));
    }

    public void bindTheme(ItemViewHolder holder, ShoppingCart.CartProduct bean) {
        Drawable drawable;
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
        // Id code 0 takes the local branch. There, customize 1 shows a placeholder add image with
        // a price, and any other value shows the current room background with the price hidden.
        // Non-zero codes load the product's front image and pick a badge further down.
        if (bean.getProductIdCode() == 0) {
            if (bean.getCustomize() == 1) {
                TextView priceView = ThemeViewHolder.getPriceView(viewHolder);
                String string = ResourceUtils.getString(R.string.wastor_room_theme_price);
                // The discount price is used when it converts to an int above 0, otherwise the
                // regular price; either is formatted with the active days. Example: discount 0 and
                // price 100 show 100.
                priceView.setText(StringFormatter.format(string, StringFormatter.toInt(bean.getDiscountPrice()) > 0 ? bean.getDiscountPrice() : bean.getPrice(), bean.getActiveDays()));
                ThemeViewHolder.getPriceView(viewHolder).setVisibility(View.VISIBLE);
                // Loads the local drawable cropped to a circle and stretched with FIT_XY.
                ImageLoader.getInstance().display(R.drawable.wastor_kroom_them_add_def, ThemeViewHolder.getBackgroundImage(viewHolder), new ImageOptions.Builder().circle(true).size(Integer.MIN_VALUE, Integer.MIN_VALUE).scaleType(ImageView.ScaleType.FIT_XY).build());
                ThemeViewHolder.getPriceView(viewHolder).setBackgroundResource(R.drawable.wastor_room_theme);
                drawable = this.context.getResources().getDrawable(R.drawable.wastor_gold);
                // setCompoundDrawables draws with the drawable's own bounds, so a square of
                // 11.34dp converted to pixels is set first; a drawable with empty bounds would
                // draw nothing.
                drawable.setBounds(0, 0, DensityUtils.dpToPx(11.34f), DensityUtils.dpToPx(11.34f));
                ThemeViewHolder.getPriceView(viewHolder).setCompoundDrawables(drawable, null, null, null);
                ThemeViewHolder.getPriceView(viewHolder).setTextColor(ResourceUtils.getColor(this.context, R.color.wastor_t2));
            } else {
                ImageLoader.getInstance().display(RoomCore.getInstance().getRoomBackground(), ThemeViewHolder.getBackgroundImage(viewHolder), ImageOptions.DEFAULT);
                ThemeViewHolder.getPriceView(viewHolder).setVisibility(View.GONE);
            }
            ThemeViewHolder.getNameView(viewHolder).setText(bean.getName());
        } else {
            int lefttime;
            String text;
            // Cleared so a recycled holder keeps no name from a local entry; catalog entries show
            // no name.
            ThemeViewHolder.getNameView(viewHolder).setText("");
            ImageLoader.getInstance().load(bean.getFrontUrl(), ThemeViewHolder.getBackgroundImage(viewHolder), new ImageOptions.Builder().transform(this.transformation).build());
            ThemeViewHolder.getPriceView(viewHolder).setVisibility(View.VISIBLE);
            // Drops any icon left from an earlier binding; only the final priced branch adds the
            // gold icon back.
            ThemeViewHolder.getPriceView(viewHolder).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            // Checks run in order: cost type 2 shows the free label even when time is left, then
            // remaining days or hours, then customize status, then cost type 1, and last the
            // gold-icon price.
            if (bean.getCostType() == 2) {
                ThemeViewHolder.getPriceView(viewHolder).setBackgroundResource(R.drawable.wastor_room_theme_free);
                ThemeViewHolder.getPriceView(viewHolder).setCompoundDrawables(null, null, null, null);
                ThemeViewHolder.getPriceView(viewHolder).setText(ResourceUtils.getString(R.string.wastor_free));
                ThemeViewHolder.getPriceView(viewHolder).setTextColor(ResourceUtils.getColor(this.context, R.color.wastor_pure_white));
            } else if (bean.getLeftDays() > 0 || bean.getLeftHours() > 0) {
                ThemeViewHolder.getPriceView(viewHolder).setBackgroundResource(R.drawable.wastor_room_theme_renewal);
                // The badge text is a downtime icon span, then a space, then the remaining days or
                // hours.
                SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(ImageSpans.createSpan(Integer.valueOf(R.drawable.wastor_kroom_theme_downtime), DensityUtils.ICON_SIZE, DensityUtils.ICON_SIZE, R.drawable.wastor_default_load_icon));
                spannableStringBuilder.append(" ");
                // Days win when positive; hours are shown only when days are 0 or less.
                if (bean.getLeftDays() > 0) {
                    text = ResourceUtils.getString(R.string.wastor_room_theme_renewal_days);
                    Object[] dayArgs = new Object[1];
                    dayArgs[0] = Integer.valueOf(bean.getLeftDays());
                    spannableStringBuilder.append(StringFormatter.format(text, dayArgs));
                } else {
                    lefttime = bean.getLeftHours();
                    // The hours are read again here and shown as at least 1.
                    if (lefttime <= 0) {
                        lefttime = 1;
                    }
                    text = ResourceUtils.getString(R.string.wastor_room_theme_renewal_hour);
                    Object[] hourArgs = new Object[1];
                    hourArgs[0] = Integer.valueOf(lefttime);
                    spannableStringBuilder.append(StringFormatter.format(text, hourArgs));
                }
                ThemeViewHolder.getPriceView(viewHolder).setText(spannableStringBuilder);
                ThemeViewHolder.getPriceView(viewHolder).setTextColor(ResourceUtils.getColor(this.context, R.color.wastor_pure_white));
            } else if (bean.getCustomize() == 1) {
                // Status text that is not a number becomes -1. Only 0 (under review), 2 (approval
                // failed) and 1 (expired) change the badge. Any other value keeps the text,
                // background and color from the previous binding, with the icon already cleared
                // above.
                int Status = StringFormatter.toIntOrDefault(bean.getCustomizeStatus(), -1);
                if (Status == 0) {
                    ThemeViewHolder.getPriceView(viewHolder).setBackgroundResource(R.drawable.wastor_room_theme_ing);
                    ThemeViewHolder.getPriceView(viewHolder).setCompoundDrawables(null, null, null, null);
                    ThemeViewHolder.getPriceView(viewHolder).setText(ResourceUtils.getString(R.string.wastor_under_review));
                    ThemeViewHolder.getPriceView(viewHolder).setTextColor(ResourceUtils.getColor(this.context, R.color.wastor_pure_white));
                } else if (Status == 2) {
                    ThemeViewHolder.getPriceView(viewHolder).setBackgroundResource(R.drawable.wastor_room_theme_ing);
                    ThemeViewHolder.getPriceView(viewHolder).setCompoundDrawables(null, null, null, null);
                    ThemeViewHolder.getPriceView(viewHolder).setText(ResourceUtils.getString(R.string.wastor_approval_fail));
                    ThemeViewHolder.getPriceView(viewHolder).setTextColor(ResourceUtils.getColor(this.context, R.color.wastor_pure_white));
                } else if (Status == 1) {
                    ThemeViewHolder.getPriceView(viewHolder).setText(ResourceUtils.getString(R.string.wastor_is_expired));
                    ThemeViewHolder.getPriceView(viewHolder).setBackgroundResource(R.drawable.wastor_room_theme);
                    ThemeViewHolder.getPriceView(viewHolder).setCompoundDrawables(null, null, null, null);
                    ThemeViewHolder.getPriceView(viewHolder).setTextColor(ResourceUtils.getColor(this.context, R.color.wastor_t2));
                }
            } else if (bean.getCostType() == 1) {
                // Cost type 1 shows the activity-unlock label without an icon.
                ThemeViewHolder.getPriceView(viewHolder).setBackgroundResource(R.drawable.wastor_room_theme);
                ThemeViewHolder.getPriceView(viewHolder).setCompoundDrawables(null, null, null, null);
                ThemeViewHolder.getPriceView(viewHolder).setText(ResourceUtils.getString(R.string.wastor_activity_unlock));
                ThemeViewHolder.getPriceView(viewHolder).setTextColor(ResourceUtils.getColor(this.context, R.color.wastor_t2));
            } else {
                // Unlike the local branch, this price ignores the discount price and always uses
                // getPrice.
                ThemeViewHolder.getPriceView(viewHolder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_room_theme_price), bean.getPrice(), bean.getActiveDays()));
                ThemeViewHolder.getPriceView(viewHolder).setBackgroundResource(R.drawable.wastor_room_theme);
                drawable = this.context.getResources().getDrawable(R.drawable.wastor_gold);
                drawable.setBounds(0, 0, DensityUtils.dpToPx(11.34f), DensityUtils.dpToPx(11.34f));
                ThemeViewHolder.getPriceView(viewHolder).setCompoundDrawables(drawable, null, null, null);
                ThemeViewHolder.getPriceView(viewHolder).setTextColor(ResourceUtils.getColor(this.context, R.color.wastor_t2));
            }
        }
        // The select mark shows only when the used count is above 0. It is set on every binding,
        // so a recycled holder never keeps a stale mark.
        ThemeViewHolder.getSelectView(viewHolder).setVisibility(bean.getUsedCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Assumes every item is a ShoppingCart.CartProduct and every holder came from createHolder;
        // anything else throws ClassCastException.
        bindTheme((ItemViewHolder) holder, (ShoppingCart.CartProduct) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Every view type gets the same layout, since createHolder ignores its type argument.
        return createHolder(parent, viewType);
    }
}
