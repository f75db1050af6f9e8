package unnamed;

import android.view.View;

/** A list of notices; a tapped notice is handled by the page. */
public abstract class NoticeListFragment extends BaseFragment {
    public static void onNoticeItemClick(NoticeListFragment fragment, BaseRecyclerAdapter adapter, View view, int position) {
        fragment.onNoticeItemClick(adapter, view, position);
    }

    protected abstract void onNoticeItemClick(BaseRecyclerAdapter adapter, View view, int position);
}
