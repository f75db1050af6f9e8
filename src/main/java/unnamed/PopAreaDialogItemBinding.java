/*
 * View binding for the wastor_pop_area_dialog_item layout. Both inflate overloads end in bind,
 * which looks up the required child views under the root. It then casts the root to
 * WastorQLinearLayout and stores the root and the area TextView; getRoot and getRootLayout hand
 * that root back. If a required child is absent, bind throws instead of returning a partial
 * binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorQLinearLayout;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PopAreaDialogItemBinding implements ViewBinding {
    @O20OptimizationData
    public transient char unusedChar;
    @O20OptimizationData
    public transient long unusedLong;

    public final WastorQLinearLayout rootView;

    public final TextView wastorTvArea;

    /**
     * bind only requires wastorVSpace to exist; the constructor does not keep it.
     */
    private PopAreaDialogItemBinding(WastorQLinearLayout rootView, TextView wastorTvArea, View wastorVSpace) {
        this.rootView = rootView;
        this.wastorTvArea = wastorTvArea;
    }

    /**
     * view must be the layout's root; a root of any other class throws ClassCastException at the
     * cast below.
     */
    public static PopAreaDialogItemBinding bind(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int id = R.id.wastor_tv_area;
        TextView wastorTvArea = (TextView) ViewBindings.findChildViewById(view, id);
        if (wastorTvArea != null) {
            // id is reassigned before each lookup so that the exception below names the first ID
            // that was not found.
            id = R.id.wastor_v_space;
            View space = ViewBindings.findChildViewById(view, id);
            if (space != null) {
                return new PopAreaDialogItemBinding((WastorQLinearLayout) view, wastorTvArea, space);
            }
        }
        // getResourceName turns the missing ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static PopAreaDialogItemBinding inflate(LayoutInflater inflater) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflates with no parent and leaves the view unattached.
        return PopAreaDialogItemBinding.inflate(inflater, null, false);
    }

    public static PopAreaDialogItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflates with attachToRoot false and attaches separately only when attachToParent is true. In that
        // case parent must not be null.
        View root = inflater.inflate(R.layout.wastor_pop_area_dialog_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PopAreaDialogItemBinding.bind(root);
    }

    /**
     * defaultScale and defaultValue return fixed values and read no state.
     */
    @O20OptimizationData
    public float defaultScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long defaultValue(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public WastorQLinearLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.rootView;
    }

    /**
     * Returns the same object as getRootLayout, typed as a plain View for the ViewBinding
     * contract.
     */
    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getRootLayout();
    }
}
