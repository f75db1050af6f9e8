package unnamed;

import android.view.View;

/** A list of cards; a tapped card is handled by the page. */
public abstract class CardListFragment extends BaseFragment {
    public static void onCardItemClick(CardListFragment fragment, BaseRecyclerAdapter adapter, View view, int position) {
        fragment.onCardItemClick(adapter, view, position);
    }

    protected abstract void onCardItemClick(BaseRecyclerAdapter adapter, View view, int position);
}
