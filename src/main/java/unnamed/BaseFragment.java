package unnamed;

import android.os.Bundle;

/**
 * The base of the page fragments that keep their state in a view model: createViewModel() is
 * asked once in onCreate and its result is kept in {@link #viewModel}. Visibility changes come
 * from BasePageFragment.
 */
public class BaseFragment<VM> extends BasePageFragment {
    public VM viewModel;

    public VM createViewModel() {
        return null;
    }

    /** Load-state hooks of list pages: a failed load with its message. */
    public void onError(String msg) {
    }

    /** The list has no more pages. */
    public void onLoadEnd() {
    }

    /** A load finished. */
    public void onLoadComplete() {
    }

    public void hideLoadingViews() {
    }

    public void cancelLoadMore() {
    }

    /** The page is asked to load its content again (pull to refresh, tab reselected). */
    public void onRefresh() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel();
    }
}
