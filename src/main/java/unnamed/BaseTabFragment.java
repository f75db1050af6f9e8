package unnamed;

import android.view.View;

/**
 * The base of the tab and pager fragments: the same page base as BasePageFragment. A page that comes into view, or
 * leaves it, is told through onUserInfoUpdated (the Me tab reloads its user then).
 */
public class BaseTabFragment extends BasePageFragment {

    /** A page's root view, kept so that a page inflates its layout once. */
    public View rootView;

    public BaseTabFragment() {
    }

    public void onUserInfoUpdated(boolean visible) {
    }

    /** The host's pager turned to the tab at position. */
    public void onTabChanged(int position) {
    }

    /** A page loads its content (refresh) when it comes into view. */
    @Override
    public void onUserVisibleChanged(boolean visible) {
        onUserInfoUpdated(visible);
        if (visible) {
            refresh();
        }
    }
}
