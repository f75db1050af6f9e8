package unnamed;

import android.view.View;

/** A list of records; a tapped record is handled by the page. */
public abstract class RecordListFragment extends BaseFragment {
    public static void onRecordItemClick(RecordListFragment fragment, BaseRecyclerAdapter adapter, View view, int position) {
        fragment.onRecordItemClick(adapter, view, position);
    }

    protected abstract void onRecordItemClick(BaseRecyclerAdapter adapter, View view, int position);
}
