/*
 * Binds topic entries into RecyclerView rows, where each row shows a cover image, the topic name
 * with an icon, a formatted dynamic count and a fixed background, and tapping a row opens the
 * topics page for that topic. onCreateViewHolder and onBindViewHolder only forward to
 * createTopicHolder and bindTopic. The forwarding casts the generic holder and data to
 * ItemViewHolder and DataInfo, so every item in the list must be a DataInfo. One ImageOptions
 * instance, built when the adapter is created, is reused for every image load.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorTopicsPageActivity;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DynamicTopicAdapter extends BaseRecyclerAdapter {
    @O20OptimizationData
    public transient float scale;
    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient char marker;
    /**
     * Shared by the cover and background loads: the same default drawable shows while loading, for
     * an empty source and on error, and images are center-cropped with rounded corners.
     */
    public final ImageOptions imageOptions = new ImageOptions.Builder()
            .cornerRadius(DensityUtils.CORNER_RADIUS).loadingImage(R.drawable.wastor_default_diagram)
            .emptyImage(R.drawable.wastor_default_diagram).errorImage(R.drawable.wastor_default_diagram)
            .scaleType(ImageView.ScaleType.CENTER_CROP).build();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Any other holder or data type makes these casts throw ClassCastException.
        bindTopic((ItemViewHolder) holder, (DataInfo) data);
    }

    /**
     * Used by the click listener in bindTopic to read the context field inherited from
     * BaseRecyclerAdapter.
     */
    public static Context contextOf(DynamicTopicAdapter adapter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return adapter.context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return createTopicHolder(parent, viewType);
    }

    public ItemViewHolder createTopicHolder(ViewGroup parent, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The view type is ignored, so every row is inflated from the same layout.
        return new ItemViewHolder(parent, R.layout.wastor_item_dynamic_topic);
    }

    public void bindTopic(ItemViewHolder holder, DataInfo topic) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Read once per bind so the listener created below opens the topic that was bound to this
        // row at that moment.
        String topicId = topic.topicId;
        //topic num init
        holder.setText2(R.id.wastor_tvCount,
                StringFormatter.format(
                        ResourceUtils.getString(R.string.wastor_dynamic_num),
                        topic.dynamicCount));
        // The cover comes from the topic's URL, while the background further down comes from a
        // local drawable, both through the same loader and options.
        ImageLoader.getInstance()
                .displayImage(topic.coverUrl,
                        (ImageView) holder.findView(R.id.wastor_riv_bg),
                        imageOptions);
        TextView tvTopic = (TextView) holder.findView(R.id.wastor_tv_topic);
        tvTopic.setText(topic.name);
        // A relative drawable puts the icon at the start side, so it moves to the right in
        // right-to-left layouts.
        tvTopic.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_dynamic_topic, 0, 0, 0);
        ImageLoader.getInstance().displayImage(R.drawable.wastor_dynamic_topic_bg, (ImageView) holder.findView(R.id.wastor_iv_topic_bg), imageOptions);
        View.OnClickListener valueClickListener = new View.OnClickListener() {
            @O20OptimizationData
            public transient char clickTag;
            @O20OptimizationData
            public transient long clickTime;

            @O20OptimizationData
            public int tagWeight(char tag) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int compareTimes(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // topicId must be a decimal integer string; Integer.parseInt throws
                // NumberFormatException for null or other text, and this happens at click time
                // rather than at bind time.
                WastorTopicsPageActivity.start(contextOf(DynamicTopicAdapter.this), Integer.parseInt(topicId));
            }
        };
        // Set again on every bind, which replaces the previous topic's listener when the holder is
        // recycled.
        holder.itemView.setOnClickListener(valueClickListener);
    }

    @O20OptimizationData
    public long itemStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float scaleFor(char tag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int compareStamps(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
