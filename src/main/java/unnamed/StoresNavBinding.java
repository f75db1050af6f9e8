/*
 * View binding for the wastor_activity_stores_nav layout: inflate builds the view tree and bind
 * finds each required child by ID. bind checks thirteen children in a fixed order inside a
 * labelled block. The first failed lookup breaks out with its ID still in id, and that ID becomes
 * the resource name in the exception message. Twelve views, the root included, are kept as public
 * final fields. The bottom layout and toolbar must be present for bind to succeed, yet no field
 * holds them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorIconTextView;
import com.torlarex.wparty.widget.view.WastorRtlMirroreImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class StoresNavBinding implements ViewBinding {
    @O20OptimizationData
    public transient float floatSlot;

    @O20OptimizationData
    public transient char charSlot;

    @O20OptimizationData
    public transient long longSlot;

    /**
     * bind casts the view it is given to ConstraintLayout, so the layout's root must be one.
     */
    public final ConstraintLayout rootView;

    public final WastorRtlMirroreImageView backButton;

    public final ImageView ivBg;

    public final ImageView ivFirstPay;

    public final RecyclerView rvNav;

    public final TextView title;

    public final TextView buyText;

    public final WastorIconTextView commodityDiscountPrice;

    public final TextView giveText;

    public final TextView otherText;

    public final TextView packText;

    public final ViewPager2 contentPager;

    private StoresNavBinding(ConstraintLayout rootView,
                             WastorRtlMirroreImageView backButton,
                             ImageView ivBg,
                             ImageView ivFirstPay,
                             ConstraintLayout llBottom,
                             Toolbar realToolBar,
                             RecyclerView rvNav,
                             TextView title,
                             TextView buyText,
                             WastorIconTextView commodityDiscountPrice,
                             TextView giveText,
                             TextView otherText,
                             TextView packText,
                             ViewPager2 contentPager) {
        // Called only from bind, after every lookup has returned non-null, so each field holds a
        // real view.
        this.rootView = rootView;
        this.backButton = backButton;
        this.ivBg = ivBg;
        this.ivFirstPay = ivFirstPay;
        this.rvNav = rvNav;
        this.title = title;
        this.buyText = buyText;
        this.commodityDiscountPrice = commodityDiscountPrice;
        this.giveText = giveText;
        this.otherText = otherText;
        this.packText = packText;
        this.contentPager = contentPager;
    }

    public ConstraintLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rootView;
    }

    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the same object as rootView, widened to View as the ViewBinding interface
        // requires.
        return getRootLayout();
    }

    @O20OptimizationData
    public float unitFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float unitCharRatio(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public static StoresNavBinding inflate(LayoutInflater inflater) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // With no parent, the root gets no layout params from a parent and is not attached to
        // anything.
        return inflate(inflater, null, false);
    }

    public static StoresNavBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflation never attaches by itself: the parent only supplies layout params, and the root
        // is added afterwards when asked. Passing attachToParent true with a null parent makes
        // addView throw NullPointerException.
        View root = inflater.inflate(R.layout.wastor_activity_stores_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StoresNavBinding bind(View rootView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int id;
        // In this labelled block each failed lookup breaks out with id naming the missing view,
        // which skips the return; if every lookup succeeds, the block returns instead.
        missingId: {
            // The lookups run in this order, so when several views are missing only the first one
            // is reported.
            id = R.id.wastor_back;
            WastorRtlMirroreImageView backButton = (WastorRtlMirroreImageView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.wastor_ivBg;
            ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.wastor_iv_firstPay;
            ImageView ivFirstPay = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivFirstPay == null) {
                break missingId;
            }

            id = R.id.wastor_ll_bottom;
            ConstraintLayout llBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.wastor_real_tool_bar;
            Toolbar realToolBar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (realToolBar == null) {
                break missingId;
            }

            id = R.id.wastor_rv_nav;
            RecyclerView rvNav = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvNav == null) {
                break missingId;
            }

            id = R.id.wastor_title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.wastor_tv_buy;
            TextView buyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buyText == null) {
                break missingId;
            }

            id = R.id.wastor_tv_commodity_discount_price;
            WastorIconTextView commodityDiscountPrice = (WastorIconTextView) ViewBindings.findChildViewById(rootView, id);
            if (commodityDiscountPrice == null) {
                break missingId;
            }

            id = R.id.wastor_tv_give;
            TextView giveText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (giveText == null) {
                break missingId;
            }

            id = R.id.wastor_tv_other;
            TextView otherText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (otherText == null) {
                break missingId;
            }

            id = R.id.wastor_tvPack;
            TextView packText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (packText == null) {
                break missingId;
            }

            id = R.id.wastor_vp_content;
            ViewPager2 contentPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (contentPager == null) {
                break missingId;
            }

            // If the root is not a ConstraintLayout this cast throws ClassCastException, even
            // though every child was found.
            return new StoresNavBinding((ConstraintLayout) rootView, backButton, ivBg, ivFirstPay,
                    llBottom, realToolBar, rvNav, title, buyText, commodityDiscountPrice, giveText,
                    otherText, packText, contentPager);
        }
        // Reached only through a break; getResourceName turns the numeric id into a
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
