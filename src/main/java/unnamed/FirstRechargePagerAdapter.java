package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/** The pages of the first-recharge dialog, one a recharge tier. */
public class FirstRechargePagerAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> pages;

    public FirstRechargePagerAdapter(FragmentManager manager, List<? extends Fragment> pages) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
