package unnamed;

import android.view.View;

/** A list of tags; a tapped tag is handled by the page. */
public abstract class TagListFragment extends BaseFragment {
    public static void onTagItemClick(TagListFragment fragment, BaseRecyclerAdapter adapter, View view, int position) {
        fragment.onTagItemClick(adapter, view, position);
    }

    protected abstract void onTagItemClick(BaseRecyclerAdapter adapter, View view, int position);
}
