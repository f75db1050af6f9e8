/*
 * Binds the views of the medal-wear layout to typed final fields. Callers either inflate the
 * layout, which then binds it, or pass an already inflated root to bind. bind looks up each child
 * id in a fixed order and stops at the first one that is missing. Every method, including the
 * stubs that return constants, also shifts the shared MillerParty.millerSign in the same way.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorTabLayout2;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Instances exist only through bind, so every field is non-null once an object is returned.
 */
public final class MedalOwnWearBinding implements ViewBinding {

    @O20OptimizationData
    public transient char flagChar;

    @O20OptimizationData
    public transient long markerLong;

    /**
     * Ignores both timestamps and always returns 1f.
     */
    @O20OptimizationData
    public float computeScale(long start, long now) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    /**
     * Ignores the character and always returns 1.
     */
    @O20OptimizationData
    public int computeIndex(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Private so that the null checks in bind are the only path to an instance.
     */
    private MedalOwnWearBinding(
              ConstraintLayout rootView,
              IncludePreviewBinding previewInclude,
              TextView tipText,
              WastorTabLayout2 tabLayout,
              TextView cancelView,
              TextView saveView,
              TextView wearTipView,
              ViewPager2 viewPager) {
        this.rootView = rootView;
        this.previewInclude = previewInclude;
        this.tipText = tipText;
        this.tabLayout = tabLayout;
        this.cancelView = cancelView;
        this.saveView = saveView;
        this.wearTipView = wearTipView;
        this.viewPager = viewPager;
    }

    /**
     * Root of the inflated layout; bind casts it to ConstraintLayout, so a layout with any other
     * root type fails there with ClassCastException.
     */
    public final ConstraintLayout rootView;

    /**
     * Binding of the included preview layout, built by IncludePreviewBinding.bind from the
     * included view.
     */
    public final  IncludePreviewBinding previewInclude;

    public final  TextView tipText;

    public final  WastorTabLayout2 tabLayout;

    public final  TextView cancelView;

    public final  TextView saveView;

    public final  TextView wearTipView;

    public final  ViewPager2 viewPager;

    /**
     * Returns the stored root, typed as ConstraintLayout, for callers that need that type; getRoot
     * delegates here.
     */
    public  ConstraintLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rootView;
    }

    @Override
    public  View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getRootLayout();
    }

    /**
     * Inflates without a parent and without attaching, so the root gets no layout params from a
     * container.
     */
    public static  MedalOwnWearBinding inflate(LayoutInflater inflater) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or addView throws
     * NullPointerException.
     */
    public static  MedalOwnWearBinding inflate( LayoutInflater inflater,  ViewGroup parent, boolean attachToParent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Always inflates with attach false and then adds the root by hand, so the root returned
        // is the inflated view itself and not the parent.
        View root = inflater.inflate(R.layout.wastor_activity_medal_own_wear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested inside the previous non-null check, and id always holds the id tried
     * last. For example, if the tab layout is missing, the loop exits with id =
     * R.id.wastor_tab_layout, and that is the name the exception reports.
     */
    public static  MedalOwnWearBinding bind( View rootView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int id;
        id = R.id.wastor_include_preview;
        View wastorIncludePreview = ViewBindings.findChildViewById(rootView, id);
        if (wastorIncludePreview != null) {
            // The preview include is bound as soon as it is found, before the other views are
            // checked.
            IncludePreviewBinding previewInclude = IncludePreviewBinding.bind(wastorIncludePreview);
            id = R.id.wastor_include_tip;
            TextView tipText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tipText != null) {
                id = R.id.wastor_tab_layout;
                WastorTabLayout2 tabLayout = (WastorTabLayout2) ViewBindings.findChildViewById(rootView, id);
                if (tabLayout != null) {
                    id = R.id.wastor_tv_cancel;
                    TextView cancelView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (cancelView != null) {
                        id = R.id.wastor_tv_save;
                        TextView saveView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (saveView != null) {
                            id = R.id.wastor_tv_wear_tip;
                            TextView wearTipView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (wearTipView != null) {
                                id = R.id.wastor_view_pager2;
                                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                                if (viewPager != null) {
                                    return new MedalOwnWearBinding((ConstraintLayout) rootView, previewInclude, tipText, tabLayout, cancelView, saveView, wearTipView, viewPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the last id tried
        // into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
