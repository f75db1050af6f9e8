package unnamed;

import android.os.Bundle;

/**
 * A moment feed of one kind (RecommendFeed's feed types: 111 recommended, 222 followed, 333 songs,
 * 444 a topic's recommended moments, with the topic id as its parameter), shown in the moment list.
 */
public class FeedFragmentFactory extends MomentListFragment implements RecommendFeed.FeedView {

    public static FeedFragmentFactory newInstance(int feedType, int feedParam) {
        FeedFragmentFactory f = new FeedFragmentFactory();
        Bundle args = new Bundle();
        args.putInt("extra_feed_type", feedType);
        args.putInt("extra_type_tpid", feedParam);
        f.setArguments(args);
        return f;
    }

    @Override
    public BaseLoader createDataSource() {
        RecommendFeed feed = new RecommendFeed(getArguments().getInt("extra_feed_type"), getArguments().getInt("extra_type_tpid"));
        feed.view = this;
        return feed;
    }

    @Override
    public void finishRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        adapter.loadMoreEnd();
    }
}
