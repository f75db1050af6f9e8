package unnamed;

import android.os.Bundle;

import com.torlarex.wpty.widgets.WastorAppSwipeRefreshLayout;

import java.util.List;

/**
 * The home screen's Moments tab: the recommended feed (RecommendFeed type 111), created by name
 * with no arguments, so it names its feed type itself.
 */
public class WastorRecomDynamicListFragment extends FeedFragmentFactory {

    public WastorRecomDynamicListFragment() {
        Bundle args = new Bundle();
        args.putInt("extra_feed_type", 111);
        setArguments(args);
    }

    /** The moments the list shows. */
    public List<MomentPost> getDataList() {
        return feedAdapter.getData();
    }

    public WastorAppSwipeRefreshLayout getSwipeRefresh() {
        return swipeRefreshLayout;
    }
}
