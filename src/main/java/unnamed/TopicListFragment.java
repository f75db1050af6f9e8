package unnamed;

import android.view.View;

/** A list of topic moments: a tapped item and the next page are handled by the page. */
public abstract class TopicListFragment extends BaseFragment {
    public static void onTopicItemClick(TopicListFragment fragment, BaseRecyclerAdapter adapter, View view, int position) {
        fragment.onTopicItemClick(adapter, view, position);
    }

    public static void onTopicLoadMore(TopicListFragment fragment) {
        fragment.onTopicLoadMore();
    }

    protected abstract void onTopicItemClick(BaseRecyclerAdapter adapter, View view, int position);

    protected abstract void onTopicLoadMore();
}
