package unnamed;

import com.google.android.material.tabs.TabLayout;

/** Rank pages in tabs; the page names each tab. */
public abstract class RankTabFragment extends BaseFragment {
    public static void onRankTabConfigure(RankTabFragment fragment, TabLayout.Tab tab, int position) {
        fragment.onRankTabConfigure(tab, position);
    }

    protected abstract void onRankTabConfigure(TabLayout.Tab tab, int position);
}
