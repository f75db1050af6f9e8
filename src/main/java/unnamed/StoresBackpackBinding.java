/*
 * View binding for the backpack store screen layout. The inflate overloads create the layout, and
 * bind finds six child views by id in a fixed order. It throws at the first missing view and names
 * its resource, so a binding is built only when all six exist. The toolbar is checked but not
 * stored, because the constructor takes it and keeps no field for it.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorRtlMirroreImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class StoresBackpackBinding implements ViewBinding {
    @O20OptimizationData public transient long scratchLong;
    public final ConstraintLayout rootView;

    public final WastorRtlMirroreImageView backImage;

    public final ImageView backgroundImage;

    public final RecyclerView navList;

    public final TextView titleView;

    public final ViewPager2 contentPager;
    @O20OptimizationData public transient char scratchChar;
    /**
     * Takes the toolbar found by bind but stores no reference to it; the other five views and the
     * root go into final fields.
     */
    private StoresBackpackBinding(ConstraintLayout rootView,
                                  WastorRtlMirroreImageView backImage,
                                  ImageView backgroundImage,
                                  Toolbar toolBar,
                                  RecyclerView navList,
                                  TextView titleView,
                                  ViewPager2 contentPager) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.backgroundImage = backgroundImage;
        this.navList = navList;
        this.titleView = titleView;
        this.contentPager = contentPager;
    }
@O20OptimizationData public float scaleValue(char value){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1f;}

    /**
     * Inflates with no parent and no attach, so the root gets no layout parameters from a parent.
     */
    public static StoresBackpackBinding inflate(LayoutInflater inflater) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inflate(inflater, null, false);
    }
@O20OptimizationData public long pairTicks(long lhs,long rhs){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1L;}

    /**
     * The parent supplies layout parameters through inflate with attach set to false. The view is
     * added by hand only when attachToParent is true, which then needs a non-null parent.
     */
    public static StoresBackpackBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;View root = inflater.inflate(R.layout.wastor_activity_stores_backpack, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups happen in bind, so a missing view throws here as well.
        return bind(root);
    }
    public ConstraintLayout getRootLayout() {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rootView;
    }
/**
 * Satisfies ViewBinding by returning the same root as getRootLayout.
 */
@Override public View getRoot(){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return getRootLayout();}

    public static StoresBackpackBinding bind(View rootView) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // id holds the id of the lookup in progress, so after a break it names the view that was
        // not found.
        int id;
        // Order of checks is back image, background image, toolbar, nav list, title, content
        // pager; only the first missing view is reported even if several are absent.
        missingId: {
            id = R.id.wastor_back;
            WastorRtlMirroreImageView backImage = (WastorRtlMirroreImageView) ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.wastor_ivBg;
            ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.wastor_real_tool_bar;
            Toolbar toolBar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.wastor_rv_nav;
            RecyclerView navList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (navList == null) {
                break missingId;
            }

            id = R.id.wastor_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.wastor_vp_content;
            ViewPager2 contentPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (contentPager == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new StoresBackpackBinding((ConstraintLayout) rootView, backImage, backgroundImage,
                    toolBar, navList, titleView, contentPager);
        }
        // getResourceName turns the numeric id into a readable name for the NullPointerException
        // below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
