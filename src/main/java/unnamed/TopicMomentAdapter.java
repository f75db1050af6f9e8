/*
 * Binds topic rows in a RecyclerView: each item is cast to DataInfo and shown as a rounded cover
 * image, its name and a formatted moment count. A click on a row opens WastorTopicsPageActivity
 * for that row's topic id. TopicViewHolder looks up its three views once when created, and
 * onBindViewHolder reaches them through its static accessors. Most methods also shift the shared
 * static MillerParty.millerSign right by three and left by one.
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
import com.torlarex.wpty.page.activity.WastorTopicsPageActivity;

import java.text.DecimalFormat;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TopicMomentAdapter extends BaseRecyclerAdapter {
    @O20OptimizationData
    public transient char adapterMark;
    @O20OptimizationData
    public transient long adapterStamp;

    /**
     * Gives the anonymous click listener the adapter's inherited context, which
     * WastorTopicsPageActivity.start needs.
     */
    public static Context contextOf(TopicMomentAdapter adapter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return adapter.context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // attachToRoot is false so RecyclerView adds the row itself while parent still supplies
        // layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.wastor_item_moment_topic, parent, false);

        return new TopicViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final Object item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // holder must be a TopicViewHolder and item a DataInfo, or these casts throw
        // ClassCastException.
        TopicViewHolder viewHolder = (TopicViewHolder) holder;
        final DataInfo topicInfo = (DataInfo) item;
        final String topicId = topicInfo.topicId;
        // The cover is center-cropped to 101 x 58 dp with 7 dp rounded corners.
        RoundedCornersTransform transform = new RoundedCornersTransform(DensityUtils.dp(7.0f), false);

        ImageOptions options = new ImageOptions.ImageDisplayOptionsBuilder()
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .size(DensityUtils.dp(101.0f), DensityUtils.dp(58.0f))
                .transform(transform)
                .build();

        ImageLoader.getInstance().load(topicInfo.coverUrl, TopicViewHolder.topicImageOf(viewHolder), options);

        TopicViewHolder.topicTextOf(viewHolder).setText(topicInfo.name);

        // A momentCount that is not a valid long, null included, is logged by printStackTrace and
        // leaves the count at 0.
        long dayTopicMomentCount = 0;

        try {
            dayTopicMomentCount = Long.parseLong(topicInfo.momentCount);

        } catch (NumberFormatException e) {
            e.printStackTrace();

        }

        // Two decimals are always shown: 12345 becomes 1.2345 and prints 1.23w, and 1500 prints
        // 1.50k. Counts below 1000 keep the text from Analytics.buildStandardBuilderWithLong.
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");

        String suffix = "";
        String countStr = Analytics.buildStandardBuilderWithLong(suffix, dayTopicMomentCount);

        if (dayTopicMomentCount >= 10000) {
            float count = dayTopicMomentCount / 10000.0f;
            suffix = "w";
            countStr = decimalFormat.format(count) + suffix;

        } else if (dayTopicMomentCount >= 1000) {
            float count = dayTopicMomentCount / 1000.0f;
            suffix = "k";
            countStr = decimalFormat.format(count) + suffix;

        }

        // The count text fills the wastor_topic_moment_count string resource through
        // StringUtils.format.
        TopicViewHolder.momentCountTextOf(viewHolder).setText(StringUtils.format(
                ResourceUtils.getString(R.string.wastor_topic_moment_count),
                Analytics.startBuilderWithString(countStr, "")));

        // Each bind installs a new listener that replaces the one from the holder's previous item,
        // and topicId is captured at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient float listenerWeight;
            @O20OptimizationData
            public transient char listenerMark;
            @O20OptimizationData
            public transient long listenerStamp;

            @O20OptimizationData
            public void resetListener() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public long listenerCount(char c) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public void listenerRange(long start, long end) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // topicId must be a decimal int string, since Integer.parseInt throws
                // NumberFormatException otherwise.
                WastorTopicsPageActivity.start(TopicMomentAdapter.contextOf(TopicMomentAdapter.this),
                        Integer.parseInt(topicId));

            }
        });
    }

    @O20OptimizationData
    public float adapterWeight(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float adapterRange(long start, long end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public static final class TopicViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient char holderMark;
        @O20OptimizationData
        public transient long holderStamp;
        public final ImageView topicImage;
        public final TextView topicText;
        public final TextView momentCountText;

        /**
         * The three child views are looked up once so later binds reuse them; the ids come from
         * the wastor_item_moment_topic layout inflated in onCreateViewHolder.
         */
        public TopicViewHolder(View itemView) {
            super(itemView);
            topicImage = itemView.findViewById(R.id.wastor_riv_topic);
            topicText = itemView.findViewById(R.id.wastor_tv_topic_text);
            momentCountText = itemView.findViewById(R.id.wastor_tv_topic_moment_count);

        }

        public static ImageView topicImageOf(TopicViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.topicImage;
        }

        public static TextView topicTextOf(TopicViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.topicText;
        }

        public static TextView momentCountTextOf(TopicViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.momentCountText;
        }

        @O20OptimizationData
        public long holderCount(char c) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public long holderRange(long start, long end) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

}
