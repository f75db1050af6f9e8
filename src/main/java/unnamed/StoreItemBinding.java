/*
 * View binding for the wastor_item_store layout. inflate builds the layout and passes its root to
 * bind. bind looks up seven required child views by id and keeps them, with the ConstraintLayout
 * root, in final fields. The first missing child stops bind with a NullPointerException naming
 * that id. Each method also updates MillerParty.millerSign before its work.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorIconTextView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class StoreItemBinding implements ViewBinding {

    /**
     * bind casts the given view to ConstraintLayout, so binding a root of any other type throws
     * ClassCastException.
     */
    public final ConstraintLayout rootView;

    public final ImageView commodityImage;

    public final ImageView productPreview;

    public final TextView cpIntimacyText;

    public final TextView otherText;

    public final WastorIconTextView priceView;

    public final TextView priceDiscardText;

    public final TextView storeTimeText;
    @O20OptimizationData
    public transient float scaleRatio;

    /**
     * Private, so instances come only from bind, after every view lookup has succeeded; the
     * arguments are stored as given.
     */
    private StoreItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView commodityImage,
            @NonNull ImageView productPreview, @NonNull TextView cpIntimacyText,
            @NonNull TextView otherText, @NonNull WastorIconTextView priceView,
            @NonNull TextView priceDiscardText, @NonNull TextView storeTimeText) {
        this.rootView = rootView;
        this.commodityImage = commodityImage;
        this.productPreview = productPreview;
        this.cpIntimacyText = cpIntimacyText;
        this.otherText = otherText;
        this.priceView = priceView;
        this.priceDiscardText = priceDiscardText;
        this.storeTimeText = storeTimeText;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the same object as getRootLayout, typed as View as ViewBinding requires.
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return getRootLayout();
    }

    @NonNull
    public static StoreItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // Inflates with attachToRoot false so the parent only supplies layout params, then adds
        // the root itself when asked. attachToParent true needs a non-null parent, since addView
        // is called on it directly.
        View root = inflater.inflate(R.layout.wastor_item_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreItemBinding bind(@NonNull View rootView) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // id is set before each lookup, so when a lookup returns null it still holds the missing
        // id as control reaches the error path.
        int id;
        missingId:
        {
            id = R.id.wastor_iv_commodity;
            // findChildViewById searches inside rootView, so each of these ids must belong to a
            // view nested under the root, not to the root itself.
            ImageView commodityImage = ViewBindings.findChildViewById(rootView, id);
            if (commodityImage != null) {
                id = R.id.wastor_iv_product_preview;
                ImageView productPreview = ViewBindings.findChildViewById(rootView, id);
                if (productPreview != null) {
                    id = R.id.wastor_tv_cp_intimacy;
                    TextView cpIntimacyText = ViewBindings.findChildViewById(rootView, id);
                    if (cpIntimacyText != null) {
                        id = R.id.wastor_tv_other;
                        TextView otherText = ViewBindings.findChildViewById(rootView, id);
                        if (otherText != null) {
                            id = R.id.wastor_tv_price;
                            WastorIconTextView priceView = ViewBindings.findChildViewById(rootView, id);
                            if (priceView != null) {
                                id = R.id.wastor_tv_price_discard;
                                TextView priceDiscardText = ViewBindings.findChildViewById(rootView, id);
                                if (priceDiscardText != null) {
                                    id = R.id.wastor_tv_store_time;
                                    TextView storeTimeText = ViewBindings.findChildViewById(rootView, id);
                                    if (storeTimeText != null) {
                                        return new StoreItemBinding((ConstraintLayout) rootView, commodityImage,
                                                productPreview, cpIntimacyText, otherText, priceView, priceDiscardText,
                                                storeTimeText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null; a full match returns from inside the
            // nested checks and never gets here.
            break missingId;
        }
        // Example: if the cp intimacy text is absent, id is R.id.wastor_tv_cp_intimacy and the
        // message ends with that id's full package:id/name resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @O20OptimizationData
    public void setRange(long minValue, long maxValue) {
        // Ignores both bounds and stores nothing; like getCount and getWeight below, which return
        // 1L whatever the argument, it only updates millerSign.
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    @O20OptimizationData
    public transient long trackId;

    @O20OptimizationData
    public transient int flags;

    @O20OptimizationData
    public long getCount() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1L;
    }

    @O20OptimizationData
    public long getWeight(float ratio) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1L;
    }
}
