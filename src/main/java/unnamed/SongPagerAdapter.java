/*
 * Feeds a view pager from a fixed list of fragments: position n shows fragments.get(n), and the
 * page count is the size of that list.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the KTV song table: one fragment a tab, in the order given.
 */
public class SongPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments;

    public SongPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        // Only the page on screen is resumed; the neighbouring pages the pager keeps alive stay
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
