/*
 * Binds a layout whose root is a ConstraintLayout holding one RecyclerView, which is found by ID.
 * Both inflate overloads funnel into bind, which looks the RecyclerView up and builds the binding,
 * or throws if the view is absent. Each method also rewrites the shared static
 * MillerParty.millerSign, shifting it right by three bits and then left by one.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MedalTypeBinding implements ViewBinding {
    @O20OptimizationData
    public transient long optLong;
    @O20OptimizationData
    public transient int optInt;
    @O20OptimizationData
    public transient float optFloat;

    public final ConstraintLayout rootView;

    public final RecyclerView rvMedal;

    private MedalTypeBinding(ConstraintLayout rootView,
                             RecyclerView rvMedal) {
        this.rootView = rootView;
        this.rvMedal = rvMedal;
    }

    @O20OptimizationData
    public float floatFor(long value) {
        // Example: a millerSign of 64 becomes 8 after the right shift and 16 after the left shift;
        // any value from 0 to 7 becomes 0.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int intFor(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float defaultFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public ConstraintLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rootView;
    }

    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getRootLayout();
    }

    public static MedalTypeBinding inflate(LayoutInflater inflater) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inflate(inflater, null, false);
    }

    public static MedalTypeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The view is always inflated unattached and only added to parent afterward when
        // attachToParent is true, so parent must be non-null in that case or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.wastor_activity_medal_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MedalTypeBinding bind(View rootView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int id;
        // The labeled block lets a missing view break out to the shared error path below; on
        // success the method returns from inside the block.
        missingId: {
            id = R.id.wastor_rv_medal;
            RecyclerView rvMedal = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvMedal == null) {
                break missingId;
            }

            // rootView is cast without a check, so a root that is not a ConstraintLayout throws
            // ClassCastException.
            return new MedalTypeBinding((ConstraintLayout) rootView, rvMedal);
        }
        // The message names the missing view by the resource name looked up from id, so the
        // exception points at the exact layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
