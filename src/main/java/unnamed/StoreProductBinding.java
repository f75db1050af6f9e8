/*
 * Finds the list, the loading view and the empty-data view of the swipe list layout once and keeps
 * them as fields, so a store product page reaches them without repeated lookups. inflate creates
 * the layout and hands it to bind. bind checks that each required child exists and throws if one
 * is absent, naming its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorLoadingDialogView;
import com.torlarex.wpty.widgets.WastorNoDataView2;

/**
 * Holds the views of layout wastor_layout_swipe_recyclerview that a store product page uses.
 */
public final class StoreProductBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final RecyclerView recyclerView;

    public final WastorLoadingDialogView loadingView;

    public final WastorNoDataView2 noDataView;

    private StoreProductBinding(LinearLayout rootView, RecyclerView recyclerView,
                                WastorLoadingDialogView loadingView, WastorNoDataView2 noDataView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        this.noDataView = noDataView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static StoreProductBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is inflated without layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static StoreProductBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then adding the view keeps the parent's layout
        // params on the root; a true flag with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.wastor_layout_swipe_recyclerview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StoreProductBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break it still names the child that was not
        // found.
        missingId: {
            id = R.id.wastor_recyclerview;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.wastor_loadingView;
            WastorLoadingDialogView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.wastor_noDataView;
            WastorNoDataView2 noDataView = ViewBindings.findChildViewById(rootView, id);
            if (noDataView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new StoreProductBinding((LinearLayout) rootView, recyclerView, loadingView, noDataView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
