/*
 * Supplies the photo preview pager with one fragment per picture, built on demand from the list,
 * which is held by reference.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the full-screen photo preview, one PhotoPreviewFragment per picture, in list order.
 */
public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    private final List<ImageItem> photos;

    public PhotoPagerAdapter(FragmentManager fm, List<ImageItem> photos) {
        // With this behavior only the page on screen is resumed; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.photos = photos;
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoPreviewFragment.newInstance(photos.get(position));
    }

    @Override
    public int getCount() {
        return photos.size();
    }
}
