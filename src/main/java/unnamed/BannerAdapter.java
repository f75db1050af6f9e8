package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BannerAdapter extends BaseRecyclerAdapter {
    /**
     * The same drawable serves as placeholder, error and fallback, so a loading, failed or null
     * URL all look alike.
     */
    public final ImageOptions bannerOptions = new ImageOptions.Builder()
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .placeholder(R.drawable.wastor_banner_default)
            .error(R.drawable.wastor_banner_default)
            .fallback(R.drawable.wastor_banner_default)
            .cornerRadius(DensityUtils.BANNER_RADIUS)
            .build();

    /**
     * Avatars use their own default image and are cropped to a circle.
     */
    public final ImageOptions avatarOptions = new ImageOptions.Builder()
            .placeholder(R.drawable.wastor_default_diagram)
            .error(R.drawable.wastor_default_diagram)
            .fallback(R.drawable.wastor_default_diagram)
            .circleCrop()
            .build();


    @O20OptimizationData
    public transient float scale;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long timestamp;


    public static Context getAdapterContext(BannerAdapter adapter) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return adapter.context;
    }

    @O20OptimizationData
    public float getRatio() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public int computeCount(char c) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public void setRange(long n, long n2) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    /**
     * Both images load on every bind, so a recycled holder always gets the current banner's
     * images.
     */
    public void bindBanner(ItemViewHolder viewHolder, BannerInfo banner) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        ImageLoader.getInstance().load(banner.imageUrl, (ImageView) viewHolder.findView(R.id.wastor_image), bannerOptions);
        ImageLoader.getInstance().load(banner.avatarUrl, (ImageView) viewHolder.findView(R.id.wastor_riv_avatar), avatarOptions);
        // The listener captures this banner, and a new one replaces the old on each bind, so
        // clicks follow the current item.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient char marker;

            @O20OptimizationData
            public transient long timestamp;

            @O20OptimizationData
            public float compareMarkers(char c, char c1) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                return 1.0f;
            }

            @O20OptimizationData
            public long getTimestamp() {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                return 1L;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                BannerAdapter adapter = BannerAdapter.this;
                Context context = getAdapterContext(adapter);
                ActivityLauncher.openBanner(context, banner);
                // banner_order is 1-based. Index 0 logs "1", a banner no longer in the data logs
                // "0", and a duplicate logs its first position.
                new JsonParams.JsonParamsBuilder("app_banner_click")
                                .put("banner_position", "派对活动中心")
                        .put("banner_order", "" + (adapter.getData().indexOf(banner) + 1)).build().send();
            }
        });
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return new ItemViewHolder(parent, R.layout.wastor_recy_item_activity_banner);
    }

    /**
     * An empty data list always reports zero items. Otherwise the count comes from the base
     * adapter.
     */
    @Override
    public int getItemCount() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        if (dataList.isEmpty()) {
            return 0;
        }
        return super.getItemCount();
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder viewHolder, Object banner) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // Data items must be BannerInfo and the holder must come from createHolder, or the casts
        // fail.
        bindBanner((ItemViewHolder) viewHolder, (BannerInfo) banner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return createHolder(parent, viewType);
    }
}
