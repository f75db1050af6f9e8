/*
 * Wraps the wastor_item_pay_product row so an adapter can set the product name and price through
 * typed fields without repeated lookups. Both inflate overloads end in bind, which resolves the
 * two text views once and throws if either is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miller.parties.R;

/** Binding of one coin product row of the wallet: its name and its price. */
public final class ProductItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvProductName;
    public final TextView tvPrice;

    private ProductItemBinding(LinearLayout rootView, TextView tvProductName, TextView tvPrice) {
        this.rootView = rootView;
        this.tvProductName = tvProductName;
        this.tvPrice = tvPrice;
    }

    public static ProductItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the row itself rather than the parent, which bind
        // needs; the parent still supplies layout parameters, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.wastor_item_pay_product, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductItemBinding bind(View rootView) {
        // id always holds the id last searched for, so the message names the first missing view;
        // if the name view is absent, the price view is never looked up.
        int id = R.id.wastor_tvProductName;
        TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
        if (tvProductName != null) {
            id = R.id.wastor_tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice != null) {
                // The cast requires the layout's root to be a LinearLayout.
                return new ProductItemBinding((LinearLayout) rootView, tvProductName, tvPrice);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
