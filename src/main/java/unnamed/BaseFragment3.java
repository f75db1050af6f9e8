package unnamed;

/**
 * The base of the tab and pager fragments: the same page base as BaseFragment2. A page that comes into view, or
 * leaves it, is told through onUserInfoUpdated (the Me tab reloads its user then).
 */
public class BaseFragment3 extends BaseFragment2 {

    public BaseFragment3() {
    }

    public void onUserInfoUpdated(boolean visible) {
    }

    @Override
    public void onUserVisibleChanged(boolean visible) {
        onUserInfoUpdated(visible);
    }
}
