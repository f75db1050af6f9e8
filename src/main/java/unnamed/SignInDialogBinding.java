/*
 * Typed view holder for the sign-in dialog layout: inflate builds the view tree and hands its root
 * to bind, which looks up each required child by id and either returns a binding holding them or
 * throws. getRoot returns the root layout. The remaining methods return fixed values and do not
 * touch the views.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorQConstraintLayout;
import com.torlarex.wparty.widget.view.WastorQRecyclerView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SignInDialogBinding implements ViewBinding {
    @O20OptimizationData
    public transient long optimizationStamp;
    @O20OptimizationData
    public transient int optimizationCount;
    @O20OptimizationData
    public transient float optimizationWeight;

    public final WastorQConstraintLayout rootLayout;

    public final WastorQRecyclerView readyView;

    /**
     * Holds the same object as rootLayout, since bind casts the root view for both.
     */
    public final WastorQConstraintLayout contentLayout;

    public final TextView confirmView;

    public final TextView titleView;

    public final TextView titleDescView;

    private SignInDialogBinding(WastorQConstraintLayout rootLayout, Guideline guideline, WastorQRecyclerView readyView, WastorQConstraintLayout contentLayout, TextView confirmView, TextView titleView, TextView titleDescView) {
        this.rootLayout = rootLayout;
        this.readyView = readyView;
        this.contentLayout = contentLayout;
        this.confirmView = confirmView;
        this.titleView = titleView;
        this.titleDescView = titleDescView;
    }

    @O20OptimizationData
    public long optimizationStampFor(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float optimizationWeightFor(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long defaultOptimizationStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public WastorQConstraintLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rootLayout;
    }

    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getRootLayout();
    }

    public static SignInDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflating with attachToRoot false returns the new root itself rather than the parent, so
        // bind gets the dialog view; when attachToParent is true the root is then added to parent,
        // which must be non-null in that case.
        View root = inflater.inflate(R.layout.wastor_dialog_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SignInDialogBinding bind(View rootView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // id always holds the last id looked up, so the exception at the end names the first
        // missing child; the lookups run in the order guideline, readyView, confirm, title, title
        // description.
        int id;
        id = R.id.wastor_guideline;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (guideline != null) {
            id = R.id.wastor_readyView;
            WastorQRecyclerView readyView = (WastorQRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (readyView != null) {
                // The root itself must be a WastorQConstraintLayout, or this cast throws
                // ClassCastException.
                WastorQConstraintLayout contentLayout = (WastorQConstraintLayout) rootView;

                id = R.id.wastor_tvConfirm;
                TextView confirmView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (confirmView != null) {
                    id = R.id.wastor_tvTitle;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleView != null) {
                        id = R.id.wastor_tvTitleDesc;
                        TextView titleDescView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleDescView != null) {
                            return new SignInDialogBinding((WastorQConstraintLayout) rootView, guideline, readyView, contentLayout, confirmView, titleView, titleDescView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns that id into the name
        // shown in the message, so if the title view is absent the message names the
        // wastor_tvTitle id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
