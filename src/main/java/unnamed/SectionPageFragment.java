package unnamed;

import android.view.View;

/** One page of a sectioned list; a tapped item is handled by the page. */
public abstract class SectionPageFragment extends BaseFragment {
    protected abstract void onSectionItemClick(BaseRecyclerAdapter adapter, View view, int position);
}
