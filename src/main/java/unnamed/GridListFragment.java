package unnamed;

import android.view.View;

/** A grid list; a tapped cell is handled by the page. */
public abstract class GridListFragment extends BaseFragment {
    public static void onGridItemClick(GridListFragment fragment, BaseRecyclerAdapter adapter, View view, int position) {
        fragment.onGridItemClick(adapter, view, position);
    }

    protected abstract void onGridItemClick(BaseRecyclerAdapter adapter, View view, int position);
}
