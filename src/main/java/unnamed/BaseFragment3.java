package unnamed;

/**
 * The base of the tab and pager fragments: the same page base as BaseFragment2.
 */
public class BaseFragment3 extends BaseFragment2 {

    public BaseFragment3() {
    }

    /** A page loads its content (refresh) when it comes into view. */
    @Override
    public void onUserVisibleChanged(boolean visible) {
        if (visible) {
            refresh();
        }
    }
}
