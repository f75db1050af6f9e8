/*
 * Shows topics as a list. onCreateViewHolder inflates the topic row into a TopicViewHolder, and
 * onBindViewHolder fills it from the item and sets a click listener that opens the topics page for
 * that item's id. The listener reaches the adapter's inherited context through the static
 * getContext accessor. Every method, including those of the listener and the holder, first
 * rewrites the shared MillerParty.millerSign.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorTopicsPageActivity;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Binds MomentPost.MusicInfo entries to rows that show the name with a topic icon and open the
 * topic page when clicked.
 */
public final class TopicsAdapter extends BaseRecyclerAdapter {
    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long timestamp;

    /**
     * Reads the context at the moment it is called, so a click uses the adapter's context at click
     * time rather than at bind time.
     */
    public static Context getContext(TopicsAdapter adapter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return adapter.context;
    }

    /**
     * item must be a MomentPost.MusicInfo and viewHolder a TopicViewHolder from onCreateViewHolder;
     * other types throw ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        TopicViewHolder topicViewHolder = (TopicViewHolder) viewHolder;
        final MomentPost.MusicInfo musicInfo = (MomentPost.MusicInfo) item;
        topicViewHolder.topicView.setText(musicInfo.getName());
        // Puts the topic icon on the start side of the text: the left in left-to-right layouts and
        // the right in right-to-left ones. The zeros leave the other sides without a drawable.
        topicViewHolder.topicView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_dynamic_pic_topic, 0, 0, 0);
        // Each bind sets a new listener that replaces the old one on the recycled view, so a click
        // always opens the item bound last.
        topicViewHolder.topicView.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient float sampleWeight;

            @O20OptimizationData
            public transient char sampleKind;

            @O20OptimizationData
            public transient long sampleTime;

            @O20OptimizationData
            public float getScaleFactor(float f) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0f;
            }

            @O20OptimizationData
            public long getCharWeight(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public void reset() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onClick(View view) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Opens the topics page with the id of the item captured at bind time.
                WastorTopicsPageActivity.start(TopicsAdapter.getContext(TopicsAdapter.this), musicInfo.getId());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params and leaves it to RecyclerView to add the view.
        return new TopicViewHolder(LayoutInflater.from(this.context).inflate(R.layout.wastor_item_dynamic_pic_topic, viewGroup, false));
    }

    @O20OptimizationData
    public float scoreChars(char c, char c2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public long getWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Keeps the topic text view that is looked up once when the row is created, so binding does
     * not search the view tree again.
     */
    public static final class TopicViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient long sampleTime;

        @O20OptimizationData
        public transient int sampleCount;

        @O20OptimizationData
        public transient float sampleWeight;

        public final TextView topicView;

        @O20OptimizationData
        public long getCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float getRatio(float f) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }

        @O20OptimizationData
        public float getSpan(long start, long end) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }

        public TopicViewHolder(View view) {
            super(view);
            // If the inflated row lacks this id, the field is null and the first bind throws
            // NullPointerException.
            this.topicView = view.findViewById(R.id.wastor_tv_topic);
        }
    }
}
