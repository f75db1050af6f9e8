/*
 * Shows each banner entry in a RecyclerView as a single image. onCreateViewHolder inflates the
 * banner item layout through createBannerHolder, and onBindViewHolder passes the item's image URL
 * to the shared ImageLoader with one fixed set of display options. Every method also rewrites the
 * shared static MillerParty.millerSign before doing its work.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 派对轮播图
 */
public final class PartyBannerAdapter extends BaseRecyclerAdapter {
    @O20OptimizationData
    public transient int cachedSpan;
    @O20OptimizationData
    public transient float cachedRatio;

    /**
     * Built once per adapter and reused for every bind. Loading, empty and error states all show
     * the same default banner drawable, and corners are rounded by 6 dp converted to pixels.
     */
    public final ImageOptions options = new ImageOptions.Builder()
            .setLoadingImage(R.drawable.wastor_banner_default)
            .setEmptyImage(R.drawable.wastor_banner_default)
            .setErrorImage(R.drawable.wastor_banner_default)
            .setDisplayer(new CornerRounding(DensityUtils.dpToPx(6.0F))).build();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Shifting right 3 then left 1 turns 40 into 10. Repeated calls take any non-negative
        // value to 0 and any negative value to -2.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Both casts throw ClassCastException if the holder or the item is of another type.
        bindBannerImage((ItemViewHolder) holder, (BannerInfo) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return createBannerHolder(parent, viewType);
    }

    @O20OptimizationData
    public float getBannerRatio(int position, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Gives 1.0 for every position and view type.
        return 1.0f;
    }

    @O20OptimizationData
    public int getSpanSize() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public void bindBannerImage(ItemViewHolder holder, BannerInfo data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The found view is cast to ImageView, so the item layout's wastor_image view must be one.
        ImageView imageView = (ImageView) holder.findView(R.id.wastor_image);
        ImageLoader.getInstance().displayImage(data.imageUrl, imageView, options);
    }

    public ItemViewHolder createBannerHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new ItemViewHolder(parent, R.layout.wastor_hot_party_banner_item);
    }

}
