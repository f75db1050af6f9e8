package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * The base of the list pages fed by a paged loader: obtainDataSource() is asked once in onCreate
 * and its result kept in {@link #loader}. A failed load goes to onError, or to onLoadMoreFailed
 * when pages are already shown; a delivered list ends with onLoadComplete. onUserVisible tells a
 * page when it comes into view, and whether it is the first time.
 */
@SuppressWarnings("unchecked")
public abstract class BaseListFragment2<T extends BaseLoader> extends BasePageFragment {
    public T loader;
    /** The presenter of a page that loads through one: createContract()'s, bound to this page. */
    @SuppressWarnings("rawtypes")
    public MvpPresenter presenter;
    private boolean shownOnce;

    public abstract T obtainDataSource();

    @SuppressWarnings("rawtypes")
    public MvpPresenter createContract() {
        return null;
    }

    public T getLoader() {
        return loader;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loader = obtainDataSource();
        presenter = createContract();
        if (presenter != null) {
            presenter.bind(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (loader == null) {
            return;
        }
        loader.items.observe(getViewLifecycleOwner(), value -> onLoadComplete());
        loader.errorData.observe(getViewLifecycleOwner(), msg -> {
            if (loader.loadedCount > 0) {
                onLoadMoreFailed();
            } else {
                onError((String) msg);
            }
        });
    }

    @Override
    public void onUserVisibleChanged(boolean visible) {
        boolean first = visible && !shownOnce;
        if (visible) {
            shownOnce = true;
        }
        onUserVisible(first, visible);
    }

    /** isFirstVisible: the page comes into view for the first time; isVisibleToUser: it is in view. */
    public void onUserVisible(boolean isFirstVisible, boolean isVisibleToUser) {
    }

    /** Loads the first page. */
    public void loadData() {
        if (loader != null) {
            loader.load(false);
        }
    }

    public void resetViews() {
    }

    public void hideLoading() {
    }

    public void refresh() {
    }

    public void onRefresh() {
    }

    public void onPause2() {
    }

    public void onError(String error) {
    }

    public void onLoadComplete() {
    }

    public void onLoadMoreFailed() {
    }

    /** A tap on a row's view; the pages that list their rows through an ItemListAdapter get it. */
    public void onItemClick(int viewId, int position) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            loader.destroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
