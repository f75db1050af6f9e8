/*
 * View binding for the wastor_item_good_num layout. inflate builds the view tree and attaches it
 * if asked, then bind looks up four required child views by ID and wraps them with the root.
 * Instances are only created through bind, so every stored view is non-null. A missing child
 * raises NullPointerException naming the absent ID, and getRoot returns the ConstraintLayout root.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorIconTextView;
import com.torlarex.wparty.widget.view.WastorUidView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class WastorGoodNumBinding implements ViewBinding
{
    // Filler members; the filler methods only shift MillerParty.millerSign and return constants
    @O20OptimizationData
    public transient float fillerFloat;

    @O20OptimizationData
    public transient char fillerChar;

    @O20OptimizationData
    public transient long fillerLong;

    public final ConstraintLayout rootLayout;

    public final WastorIconTextView priceView;

    public final TextView storeTimeView;

    public final WastorUidView uidView;

    private WastorGoodNumBinding(ConstraintLayout rootLayout, ImageView wastor_ivProductPreview,
                                 WastorIconTextView priceView, TextView storeTimeView,
                                 WastorUidView uidView)
    {
        this.rootLayout = rootLayout;

        this.priceView = priceView;
        this.storeTimeView = storeTimeView;
        this.uidView = uidView;
    }

    @O20OptimizationData
    public int fillerIntValue()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long fillerLongFor(char value)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int fillerIntFor(long first, long second)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public ConstraintLayout getRootLayout()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rootLayout;
    }

    @Override
    public View getRoot()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getRootLayout();
    }

    public static WastorGoodNumBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Always inflated with attach set to false, so the parent supplies layout params without
        // the view being added yet. When attachToParent is true, addView attaches it, and parent
        // must then be non-null.
        View root = inflater.inflate(R.layout.wastor_item_good_num, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WastorGoodNumBinding bind(View rootView)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int id;
        // id holds the ID being looked up, so breaking out reports the first child not found.
        // Lookups run in order: preview image, price, store time, UID.
        missingId:
        {
            id = R.id.wastor_iv_product_preview;
            ImageView wastor_ivProductPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (wastor_ivProductPreview == null) break missingId;

            id = R.id.wastor_tv_price;
            WastorIconTextView priceView = (WastorIconTextView) ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) break missingId;

            id = R.id.wastor_tv_store_time;
            TextView storeTimeView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (storeTimeView == null) break missingId;

            id = R.id.wastor_uidView;
            WastorUidView uidView = (WastorUidView) ViewBindings.findChildViewById(rootView, id);
            if (uidView == null) break missingId;

            // rootView must be a ConstraintLayout; any other root type fails this cast with
            // ClassCastException.
            return new WastorGoodNumBinding((ConstraintLayout) rootView, wastor_ivProductPreview,
                    priceView, storeTimeView, uidView);
        }
        // getResourceName turns the numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
