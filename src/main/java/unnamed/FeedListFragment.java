package unnamed;

/** A feed list; the page loads its next page. */
public abstract class FeedListFragment extends BaseFragment {
    public static void onFeedLoadMore(FeedListFragment fragment) {
        fragment.onFeedLoadMore();
    }

    protected abstract void onFeedLoadMore();
}
