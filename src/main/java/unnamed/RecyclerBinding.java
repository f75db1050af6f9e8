/*
 * Binds the pull-to-refresh list layout to typed fields: bind looks up both views under a given
 * root and fails if either is missing, and getRoot hands back that same root.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorAppSwipeRefreshLayout;

/**
 * Binding of the pull-to-refresh list layout (wastor_layout_swipe_recyclerview): the refresh
 * layout and the list inside it.
 */
public final class RecyclerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final WastorAppSwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    private RecyclerBinding(LinearLayout rootView, WastorAppSwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * The id variable holds the id of the lookup in progress, so the thrown message names
     * whichever view was not found: with the refresh layout present but no list, it names
     * wastor_recyclerview.
     */
    public static RecyclerBinding bind(View rootView) {
        int id = R.id.wastor_refreshLayout;
        WastorAppSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout != null) {
            id = R.id.wastor_recyclerview;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                return new RecyclerBinding((LinearLayout) rootView, refreshLayout, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the root passed to bind, typed as LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
