/*
 * Lays out a screen for picking an area, with a search box, a list and a failure view that offers
 * a retry. initView has to run first: it finds the three views, gives the list a layout manager
 * and sets the search hint. Outside code then attaches the text watcher, adapter and retry
 * listener, and toggles the failure view.
 */
package unnamed;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorNoDataView2;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SelectAreaActivity extends BaseLayoutView {

    @O20OptimizationData
    public transient char flag;
    @O20OptimizationData
    public transient long timestamp;
    public EditText searchEdit;
    public RecyclerView recyclerView;
    public WastorNoDataView2 failView;

    @Override
    public int getLayoutId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return R.layout.wastor_activity_select_area;
    }

    @O20OptimizationData
    public long computeOffset(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float computeWeight(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public void initView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.initView();
        // The casts are unchecked, so the layout must contain these ids with these view types.
        this.searchEdit = (EditText) findView(R.id.wastor_edtSearch);
        this.recyclerView = (RecyclerView) findView(R.id.wastor_recyclerView);
        this.failView = (WastorNoDataView2) findView(R.id.wastor_load_fail_view);
        this.recyclerView.setLayoutManager(new WastorWrapLinearLayoutManager(getContext()));
        this.searchEdit.setHint(ResourceUtils.getString(R.string.wastor_search));
    }

    /**
     * Needs initView first, because searchEdit is not null-checked.
     */
    public void addSearchWatcher(TextWatcher textWatcher) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.searchEdit.addTextChangedListener(textWatcher);
    }

    public Toolbar getToolbar() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Finds the toolbar again on each call instead of caching it.
        return (Toolbar) findView(R.id.wastor_real_tool_bar);
    }

    public void hideFailView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        WastorNoDataView2 noDataView = this.failView;
        // The null check lets this run safely before initView, and the visibility check skips
        // redundant setVisibility calls.
        if (noDataView != null && noDataView.getVisibility() != View.GONE) {
            this.failView.setVisibility(View.GONE);
        }
    }

    public void addScrollListener(BaseRecyclerAdapter adapter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only sets the given adapter on the list; no listener is added here.
        this.recyclerView.setAdapter(adapter);
    }

    public void setRetryListener(View.OnClickListener onClickListener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A click anywhere on the failure view reaches the listener. It needs initView first,
        // since failView is not null-checked here.
        this.failView.setOnClickListener(onClickListener);
    }

    public void showFailView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        WastorNoDataView2 noDataView = this.failView;
        // showNoNetwork runs only when the view goes from not visible to visible, so repeated
        // calls while it is showing do nothing.
        if (noDataView != null && noDataView.getVisibility() != View.VISIBLE) {
            this.failView.setVisibility(View.VISIBLE);
            this.failView.showNoNetwork();
        }
    }
}
