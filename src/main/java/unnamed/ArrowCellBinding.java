/*
 * Binds the arrow cell layout to typed view references. inflate turns the layout resource into a
 * view tree, optionally adds it to a parent, and passes the root to bind. bind looks up the single
 * required child and fails at once if it is missing. The resulting binding holds the root as a
 * WastorQRelativeLayout plus the arrow child, and getRoot returns that same root through
 * getRootLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorQRelativeLayout;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ArrowCellBinding implements ViewBinding {

    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;
    public final WastorQRelativeLayout layout;
    public final View ivArrowCell;

    private ArrowCellBinding(
            WastorQRelativeLayout layout, WastorQRelativeLayout root, View ivArrowCell) {
        this.layout = layout;
        this.ivArrowCell = ivArrowCell;
    }

    @NonNull
    public static ArrowCellBinding bind(@NonNull View rootView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cast requires the layout's root view to be a WastorQRelativeLayout; any other root
        // type throws ClassCastException before the child is looked up.
        WastorQRelativeLayout layout = (WastorQRelativeLayout) rootView;
        int id = R.id.wastor_iv_arrow_cell;
        View ivArrowCell = ViewBindings.findChildViewById(rootView, id);
        // A missing child is reported with the resource name of its id, so the exception message
        // names the view the layout lacks.
        if (ivArrowCell== null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root view is passed as both the layout and the root argument because the bound
        // layout is its own root.
        return new ArrowCellBinding(layout, layout, ivArrowCell);
    }

    @NonNull
    public static ArrowCellBinding inflate(@NonNull LayoutInflater inflater) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // With a null parent and false, the view gets no parent layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArrowCellBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The view is always inflated unattached and added by hand afterwards, so the returned
        // root is the inflated view and never the parent; attachToParent set to true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.wastor_view_gameview_arrow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @O20OptimizationData
    public void padTouch(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int padCount(long l, long l1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @NonNull
    public WastorQRelativeLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return layout;
    }

    @NonNull
    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Both getRoot and getRootLayout return the same stored instance.
        return getRootLayout();
    }
}
