/*
 * Binds shop goods items to dress-up cells in a RecyclerView. onCreateViewHolder inflates the item
 * layout and wraps it in a DressUpViewHolder, which looks up its four child views once.
 * onBindViewHolder then casts each item to ShopData.GoodsItem and fills those views through the
 * holder's static getters. A default item shows a built-in cover chosen by its type and a fixed
 * name, with the price hidden. Any other item shows its goods name, an image loaded from its URL,
 * and a bought label or numeric price that appears only while the item is selected.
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

public final class DressUpAdapter extends BaseRecyclerAdapter {
    @O20OptimizationData
    public transient float scaleFactor;
    @O20OptimizationData
    public transient char separator;
    @O20OptimizationData
    public transient long timestamp;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ShopData.GoodsItem data = (ShopData.GoodsItem) item;
        DressUpViewHolder holder = (DressUpViewHolder) viewHolder;

        // Selection is written on every bind, for default and normal items alike, so a recycled
        // cell never keeps the previous item's selected state.
        DressUpViewHolder.getBgImage(holder).setSelected(data.isSelected());

        if (data.isDefaultItem()) {
            DressUpViewHolder.getPriceText(holder).setVisibility(View.GONE);
            // Types 0, 1 and 2 share the scenes cover, and type 3 uses the host chair cover.
            switch (data.getType()) {
                case 0:
                case 1:
                case 2:
                    DressUpViewHolder.getDressImage(holder).setImageResource(R.drawable.wastor_default_scenes_cover);
                    break;
                case 3:
                    DressUpViewHolder.getDressImage(holder).setImageResource(R.drawable.wastor_default_host_chair_cover);
                    break;
            }
            DressUpViewHolder.getDressNameText(holder).setText(ResourceUtils.getString(R.string.wastor_default_dress_up));
        } else {
            // 购买状态
            DressUpViewHolder.getPriceText(holder).setText(data.isBuy() ? ResourceUtils.getString(R.string.wastor_bought) : ("" + data.getPrice()));
            // 仅选中时展示价格
            DressUpViewHolder.getPriceText(holder).setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);

            // Passing 0 for the start drawable clears it, so a bought item shows no gold icon even
            // when its holder previously showed one.
            DressUpViewHolder.getPriceText(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    data.isBuy() ? 0 : R.drawable.wastor_gold,
                    0, 0, 0);

            // 图片
            ImageLoader.getInstance().loadImage(data.getImageUrl(), DressUpViewHolder.getDressImage(holder));

            DressUpViewHolder.getDressNameText(holder).setText(data.getGoodsName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // With clipping off, the parent lets each child draw outside its own bounds.
        parent.setClipChildren(false);
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.wastor_item_party_dress_up, parent, false);
        return new DressUpViewHolder(view);
    }

    @O20OptimizationData
    public void setOffset(float leftOffset, float rightOffset) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int getSpanCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Always reports a single span, whatever the data.
        return 1;
    }

    @O20OptimizationData
    public void setTimestamp(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public static final class DressUpViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient int dressIndex;
        @O20OptimizationData
        public transient float dressAlpha;
        public final ImageView bgImage;
        public final TextView priceText;
        public final ImageView dressImage;
        public final TextView dressNameText;

        /**
         * The views are resolved once per holder, so binding a recycled cell needs no further
         * findViewById calls.
         */
        public DressUpViewHolder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.wastor_iv_bg);
            priceText = itemView.findViewById(R.id.wastor_tv_price);
            dressImage = itemView.findViewById(R.id.wastor_iv_dress);
            dressNameText = itemView.findViewById(R.id.wastor_tv_dress_name);
        }

        /**
         * These static getters take the holder as an argument and return the field looked up in
         * the constructor.
         */
        public static ImageView getBgImage(DressUpViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.bgImage;
        }

        public static TextView getPriceText(DressUpViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.priceText;
        }

        public static ImageView getDressImage(DressUpViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.dressImage;
        }

        public static TextView getDressNameText(DressUpViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.dressNameText;
        }

        @O20OptimizationData
        public float getScaleForIndex(int index) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Returns 1 for every index.
            return 1f;
        }

        @O20OptimizationData
        public int measureWidth(float containerWidth, float totalScale) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }
}
