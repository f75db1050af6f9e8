package unnamed;

import android.view.View;

/** A list of albums; a tapped album is handled by the page. */
public abstract class AlbumListFragment extends BaseFragment {
    public static void onAlbumItemClick(AlbumListFragment fragment, BaseRecyclerAdapter adapter, View view, int position) {
        fragment.onAlbumItemClick(adapter, view, position);
    }

    protected abstract void onAlbumItemClick(BaseRecyclerAdapter adapter, View view, int position);
}
