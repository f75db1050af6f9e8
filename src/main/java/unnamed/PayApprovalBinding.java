/*
 * Binds the views of the wastor_activity_payapproval layout. inflate builds the layout and hands
 * its root to bind. bind looks up the list, toolbar and gold-text children by id, then either
 * returns a binding that holds them or throws, naming the first id it could not find. getRoot and
 * getRootLayout return the same root view. Every method except the constructor first rewrites the
 * shared static MillerParty.millerSign by shifting it right 3 and left 1.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorQLinearLayout;
import com.torlarex.wparty.widget.view.WastorQRecyclerView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PayApprovalBinding implements ViewBinding {
    @O20OptimizationData
    public transient long timestamp;
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float ratio;

    public final WastorQLinearLayout rootView;

    public final WastorQRecyclerView listView;

    public final TextView tvGold;

    /**
     * The toolbar binding is passed in, but only the root, the list and the gold text are stored
     * in fields.
     */
    private PayApprovalBinding(WastorQLinearLayout rootView,
            WastorQRecyclerView listView,
            WastorToolbarBinding toolBar,
            TextView tvGold) {
        this.rootView = rootView;
        this.listView = listView;
        this.tvGold = tvGold;
    }

    public static PayApprovalBinding inflate(LayoutInflater inflater) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // With a null parent and false, the root is never attached to anything.
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated without being attached, so the parent still supplies layout params.
     * It is then added by hand when attachToParent is true, and in that case parent must not be
     * null.
     */
    public static PayApprovalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View root = inflater.inflate(R.layout.wastor_activity_payapproval, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns 1 whatever the arguments are; measureCount and applyScale likewise do nothing beyond
     * the shared-field update.
     */
    @O20OptimizationData
    public int computeDelta(long passed, long total) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int measureCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void applyScale(float factor) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public WastorQLinearLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rootView;
    }

    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getRootLayout();
    }

    public static PayApprovalBinding bind(View rootView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int id;
        // id always holds the id currently being looked up, so breaking out of the block leaves
        // the missing one in it. For example, a layout without wastor_tool_bar throws with that
        // id's resource name.
        missingId: {
            id = R.id.wastor_listview;
            WastorQRecyclerView listView = (WastorQRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) break missingId;
            id = R.id.wastor_tool_bar;
            View toolBarView = ViewBindings.findChildViewById(rootView, id);
            if (toolBarView == null) break missingId;

            // The toolbar child is bound through its own binding class before the gold text is
            // looked up.
            WastorToolbarBinding toolBar = WastorToolbarBinding.bind(toolBarView);
            id = R.id.wastor_tvGold;
            TextView tvGold = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGold != null) {
                // The root view itself must be a WastorQLinearLayout, or this cast fails.
                return new PayApprovalBinding((WastorQLinearLayout) rootView, listView, toolBar, tvGold);
            }
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

}
