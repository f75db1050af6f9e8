package unnamed;

import android.view.View;

/** A list of replies; a tapped reply is handled by the page. */
public abstract class ReplyListFragment extends BaseFragment {
    public static void onItemClick(ReplyListFragment fragment, BaseRecyclerAdapter adapter, View view, int position) {
        fragment.onItemClick(adapter, view, position);
    }

    protected abstract void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
}
