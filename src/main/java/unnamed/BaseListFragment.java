/*
 * Shows a view model's list of M in a RecyclerView, with optional pull-to-refresh, loading and
 * empty views, and keeps those views in step with two LiveData streams from viewModel. listData
 * delivers whole lists that replace the adapter's items. stateData delivers an Integer code with a
 * message, and the code picks end-of-data, error, load-complete or refresh handling. The adapter
 * is built once in onCreate and outlives views, while the views and observers are bound again in
 * every onViewCreated. refresh and cancelLoadMore only pass true or false to viewModel.setLoading.
 */
package unnamed;

import androidx.core.util.Pair;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.Observer;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlarex.wpty.widgets.WastorAppSwipeRefreshLayout;
import com.torlarex.wpty.widgets.WastorLoadingDialogView;
import com.torlarex.wpty.widgets.WastorNoDataView2;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public abstract class BaseListFragment<M, T extends BaseLoader2<M>> extends BaseFragment<T> implements SwipeRefreshLayout.OnRefreshListener, Refreshable, ViewCallbacks {
    /**
     * Built once per fragment instance in onCreate, and the same adapter object is attached to
     * each new RecyclerView after a view is recreated.
     */
    public BaseRecyclerAdapter<M, ItemViewHolder> adapter;
    public boolean firstLoad = true;
    /**
     * emptyView and loadingView are looked up in onViewCreated, and every use checks them for
     * null, so a layout without them still works.
     */
    public WastorNoDataView2 emptyView;
    public WastorLoadingDialogView loadingView;

    /**
     * Optional like the two views above. recyclerView below is used without a null check in
     * onViewCreated, so the layout must contain it.
     */
    public WastorAppSwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * Called once from onCreate, before any view exists, so the adapter it returns must not rely
     * on this fragment's views.
     */
    public abstract BaseRecyclerAdapter<M, ItemViewHolder> createAdapter();

    /**
     * Default layout manager. Subclasses may override it, and a null return falls back to the same
     * wrapping linear manager in onViewCreated.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new WastorWrapLinearLayoutManager(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        adapter = createAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container itself.
        return inflater.inflate(com.miller.parties.R.layout.wastor_layout_swipe_recyclerview, container, false);
    }

    @Override
    public void onDestroyView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Lets the next view run the first-visibility branch in onUserVisibleChanged again.
        firstLoad = true;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(com.miller.parties.R.id.wastor_refreshLayout);
        recyclerView = view.findViewById(com.miller.parties.R.id.wastor_recyclerview);
        loadingView = view.findViewById(com.miller.parties.R.id.wastor_loadingView);
        emptyView = view.findViewById(com.miller.parties.R.id.wastor_noDataView);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        // The fragment receives the adapter's load-more requests. The listener is set again for
        // each new view even though the adapter is the same object.
        adapter.setLoadMoreListener(this);
        // Tells RecyclerView that adapter content changes never alter its own size, so it can skip
        // relayout of itself when items change.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        if (layoutManager == null) {
            layoutManager = new WastorWrapLinearLayoutManager(getContext());
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Observers are bound to the view lifecycle, so they are dropped at onDestroyView and each
        // onViewCreated registers fresh ones instead of stacking duplicates. LiveData sends its
        // current value to a newly active observer, which refills the adapter for the new view.
        viewModel.listData.observe(getViewLifecycleOwner(), new Observer() {
            @O20OptimizationData
            public transient char charValue;
            @O20OptimizationData
            public transient long longValue;

            @O20OptimizationData
            public long longForChar(char ch) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public void touchPair(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            // Replaces the adapter's items and stops the spinner. data is dereferenced, so a null
            // list throws. A non-empty list hides the loading and empty views. An empty list goes
            // through onLoadComplete, and when the adapter then reports 0 items, showNoData runs.
            public void onListChanged(List<M> data) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                adapter.setItems(data);
                adapter.notifyDataChanged();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (!data.isEmpty()) {
                    hideLoadingViews();
                } else {
                    onLoadComplete();
                }
            }

            @Override
            public void onChanged(Object value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Raw cast: a published value that is not a List fails here with
                // ClassCastException.
                onListChanged((List) value);
            }
        });
        viewModel.stateData.observe(getViewLifecycleOwner(), new Observer() {
            @O20OptimizationData
            public transient long longValue;
            @O20OptimizationData
            public transient int intValue;
            @O20OptimizationData
            public transient float floatValue;

            @O20OptimizationData
            public long longForPair(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public float defaultFloat() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public float floatFor(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            // Maps pair.first as follows: -2 calls onLoadEnd, -1 calls onError with pair.second as
            // the message, 0 clears the adapter's load state and then calls onLoadComplete, and 1
            // calls onRefresh. A null pair or any other code does nothing. pair.first is an
            // Integer compared with int literals, so a null first throws on unboxing.
            public void onStateChanged(Pair<Integer, String> pair) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (pair != null) {
                    if (pair.first == -2) {
                        BaseListFragment.this.onLoadEnd();
                        return;
                    }
                    if (pair.first == -1) {
                        BaseListFragment.this.onError(pair.second);
                        return;
                    }
                    if (pair.first == 0) {
                        adapter.clearLoadState();
                        onLoadComplete();
                        return;
                    }
                    if (pair.first == 1) {
                        onRefresh();
                    }
                }
            }

            @Override
            public void onChanged(Object value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                onStateChanged((Pair) value);
            }
        });
    }

    /**
     * After the base handling, stops the spinner and hides both views. It then shows the message
     * in the empty view only when the adapter has no items, so with 20 items already shown they
     * stay and no message appears. hideLoadingViews must run first, or it would hide the message
     * just shown.
     */
    @Override
    public void onError(String msg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onError(msg);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        hideLoadingViews();
        if (adapter.getDataCount() <= 0 && emptyView != null) {
            emptyView.showWithMessage(0, msg);
        }
    }

    /**
     * Stops the spinner and calls the adapter's loadMoreEnd. Unlike onLoadComplete, it leaves the
     * loading and empty views untouched.
     */
    @Override
    public void onLoadEnd() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        adapter.loadMoreEnd();
    }

    /**
     * Hides the loading views before the empty check, for the same reason as onError, so the
     * no-data view shown last stays visible.
     */
    @Override
    public void onLoadComplete() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onLoadComplete();
        hideLoadingViews();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter.getDataCount() <= 0 && emptyView != null) {
            emptyView.showNoData();
        }
    }

    /**
     * Hides the empty view as well as the loading view, so callers that want the empty view shown
     * must call this first.
     */
    @Override
    public void hideLoadingViews() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.hideLoadingViews();
        if (emptyView != null) {
            emptyView.hide();
        }
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    /**
     * Turns the refresh spinner on, jumps the list to its first item and clears the loading flag
     * through cancelLoadMore. Both views are null-checked before use.
     */
    @Override
    public void onPause2() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        cancelLoadMore();
    }

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only the first visible notification after the view is created shows refreshing and cancels
        // load more. firstLoad then stays false until onDestroyView.
        if (firstLoad && isVisibleToUser) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
            cancelLoadMore();
        }
        if (isVisibleToUser) {
            firstLoad = false;
        }
    }

    /**
     * Reached from the swipe gesture and from state code 1. The spinner is turned off at once, and
     * reloading is left to adapter.refreshData.
     */
    @Override
    public void onRefresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        adapter.refreshData();
    }

    /**
     * Passes false to the view model's loading flag, while refresh below passes true. Neither
     * method touches the adapter or the views.
     */
    @Override
    public void cancelLoadMore() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        viewModel.setLoading(false);
    }

    @Override
    public void refresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        viewModel.setLoading(true);
    }
}
