package unnamed;

/** A follow list; the page loads its next page. */
public abstract class FollowListFragment extends BaseFragment {
    public static void onFollowLoadMore(FollowListFragment fragment) {
        fragment.onFollowLoadMore();
    }

    protected abstract void onFollowLoadMore();
}
