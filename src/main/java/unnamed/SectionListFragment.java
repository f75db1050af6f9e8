package unnamed;

import android.view.View;

/** A sectioned list, shown page by page in SectionPageFragment. */
public abstract class SectionListFragment extends BaseFragment {
    public static void onSectionItemClick(SectionPageFragment page, BaseRecyclerAdapter adapter, View view, int position) {
        page.onSectionItemClick(adapter, view, position);
    }
}
