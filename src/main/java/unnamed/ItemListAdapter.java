package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Base adapter that forwards item clicks to a single RowClickListener and hands subclasses a
 * position with the header rows taken off.
 */
public abstract class ItemListAdapter<T> extends BaseRecyclerAdapter<T, RecyclerView.ViewHolder> {
    public RowClickListener listener;

    public ItemListAdapter() {
        // Every item click is routed through this listener to whichever RowClickListener is set
        // at the time of the click.
        setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @O20OptimizationData
            public transient long longField;
            @O20OptimizationData
            public transient int intField;
            @O20OptimizationData
            public transient float floatField;

            @Override
            public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Clicks are dropped while no listener is set. The clicked view's id goes along so
                // one listener can tell child views apart.
                if (ItemListAdapter.this.getListener() != null) {
                    ItemListAdapter.this.getListener().onItemClick(view.getId(), position);
                }
            }

            @O20OptimizationData
            public int check(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int combine(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long currentValue() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }
        });
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, T item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // bindItem gets the layout position minus the header count. For example, with 2 headers a value of 5
        // becomes 3.
        bindItem(holder, holder.getLayoutPosition() - getHeaderLayoutCount());
    }

    /**
     * relativePosition already excludes header rows.
     */
    public abstract void bindItem(RecyclerView.ViewHolder holder, int relativePosition);

    public void setItems(List<T> items) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setNewData(items);
    }

    /**
     * Adds to the end of the current data through addData.
     */
    public void appendItems(Collection<T> items) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        addData(items);
    }

    public void removeItem(int relativePosition) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.removeItem(relativePosition);
    }

    public void clearItems() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        clearData();
    }

    public List<T> getItems() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getData();
    }

    /** The screen's click listener; a screen that pages the list (Refreshable) is also asked for the next page at its end. */
    public void setListener(RowClickListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.listener = listener;
        super.setListener(listener);
    }

    public RowClickListener getListener() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return listener;
    }

    /**
     * Maps the flag onto enableLoadMore or disableLoadMore.
     */
    public void setEnableLoadMore(boolean enable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (enable) {
            clearLoadState();
        } else {
            loadMoreEnd();
        }
    }

    public void refreshEmpty() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Despite the name, this replaces the current data through setNewData. Use appendItems to add
     * to the end instead.
     */
    public void addItems(Collection<T> items) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setNewData(items);
    }
}
