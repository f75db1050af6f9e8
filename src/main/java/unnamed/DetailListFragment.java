package unnamed;

import android.view.View;

/** A detail list; a tapped row is handled by the page. */
public abstract class DetailListFragment extends BaseFragment {
    public static void onDetailItemClick(DetailListFragment fragment, BaseRecyclerAdapter adapter, View view, int position) {
        fragment.onDetailItemClick(adapter, view, position);
    }

    protected abstract void onDetailItemClick(BaseRecyclerAdapter adapter, View view, int position);
}
