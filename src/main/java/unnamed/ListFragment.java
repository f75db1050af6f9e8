/*
 * Provides a base fragment that shows a loader's items in a RecyclerView inside a swipe-to-refresh
 * layout, with a loading view and a no-data view. onCreate builds the adapter through the
 * subclass's createAdapter. onViewCreated finds the views, wires the refresh and adapter
 * listeners, and observes the loader's items so that each new list is pushed into the adapter.
 * Loads start through loader.load, with false from hideLoading and true from refresh. The
 * completion, error and load-more callbacks update the refresh indicator and show the no-data view
 * when the adapter is empty.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.Observer;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorAppSwipeRefreshLayout;
import com.torlarex.wpty.widgets.WastorLoadingDialogView;
import com.torlarex.wpty.widgets.WastorNoDataView2;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.Collections;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public abstract class ListFragment<M, T extends BaseLoader<M>> extends BaseListFragment2<T> implements SwipeRefreshLayout.OnRefreshListener, Refreshable, ViewCallbacks {
 public RecyclerView recyclerView;
    public BaseRecyclerAdapter<M, ItemViewHolder> adapter;
    public WastorLoadingDialogView loadingView;
     public WastorNoDataView2 noDataView;
    public WastorAppSwipeRefreshLayout swipeRefreshLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The adapter is created here, before onViewCreated passes it to setListener and to the
        // RecyclerView.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        adapter = createAdapter();
    }
    public abstract BaseRecyclerAdapter<M, ItemViewHolder> createAdapter();
    @Override
    public void resetViews() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.resetViews();
        noDataView.hide();
        loadingView.hide();
    }
    @Override
    public void onUserVisible(boolean isFirstVisible, boolean isFirstInvisible) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The refresh indicator is shown and a load is started through hideLoading only when both
        // flags are true.
        if (isFirstVisible) {
            if (isFirstInvisible) {
                swipeRefreshLayout.setRefreshing(true);
                hideLoading();

            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inflater.inflate(R.layout.wastor_layout_swipe_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(R.id.wastor_refreshLayout);
        recyclerView = view.findViewById(R.id.wastor_recyclerview);
        loadingView = view.findViewById(R.id.wastor_loadingView);
        noDataView = view.findViewById(R.id.wastor_noDataView);
        // The views are looked up before the observer is registered because its callback uses
        // swipeRefreshLayout and resetViews.
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.setListener(this);
        if (getLoader() != null) {
            // The observer is registered with this fragment as its owner, and none is registered
            // when getLoader() returns null.
            getLoader().items.observe(this, new Observer() {
                @O20OptimizationData
                public transient char charValue;
                @O20OptimizationData
                public transient long longValue;

                @O20OptimizationData
                public long weigh(char value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @O20OptimizationData
                public void track(long start, long end) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @Override
                public void onChanged(Object value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // The incoming value is cast unchecked to List<M>.
                    applyItems((List<M>) value);
                }

                public void applyItems(List<M> list) {
                  MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                  // Shuffling reorders the list in place, so the list object delivered by the
                  // loader changes order too.
                  if(list!=null&& WastorApplication.isShuffleEnabled()){
                      Collections.shuffle(list);
                  }
                    // Items and load-more state are updated even for a null list. The other views
                    // are reset only for a non-empty list, so an empty result leaves the current
                    // empty or error view in place.
                    adapter.setItems(list);
                    adapter.loadMoreComplete();
                    swipeRefreshLayout.setRefreshing(false);
                    if (list != null && list.size() > 0) {
                        resetViews();
                    }
                }
            });
        }
       recyclerView.setLayoutManager(new WastorWrapLinearLayoutManager(getContext()));
       recyclerView.setAdapter(adapter);
    }

    @Override
    public void hideLoading() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Starts a load on the loader with false, while refresh below passes true.
        loader.load(false);
    }
    @Override
    public void refresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        loader.load(true);
    }
    @Override
    public void onError(String error) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onError(error);
        swipeRefreshLayout.setRefreshing(false);
        resetViews();
        // The error message is shown only when the adapter holds no data; otherwise the current
        // items stay visible.
        if (adapter.getDataCount() <= 0) {
            noDataView.showWithMessage(0, error);
        }
    }
    @Override
    public void onRefresh() {
        // The swipe gesture reloads the first page through hideLoading and ends load-more on the
        // adapter.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        hideLoading();
        adapter.loadMoreEnd();
    }
    @Override
    public void onPause2() {
        // The null checks let this run before onViewCreated has set the views. It shows the
        // refresh indicator, scrolls back to the first item and reloads.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        hideLoading();
    }
    @Override
    public void onLoadComplete() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onLoadComplete();
        resetViews();
        swipeRefreshLayout.setRefreshing(false);
        // An empty adapter after a finished load shows the no-data view.
        if (adapter.getDataCount() <= 0) {
            noDataView.showNoData();
        }
    }
    @Override
    public void onLoadMoreFailed() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Stops the indicator and marks the adapter's load-more as failed without touching the
        // other views.
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreFail();
    }
}
