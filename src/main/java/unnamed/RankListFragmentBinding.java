/*
 * View binding for the rank list layout. inflate creates the layout, and bind looks up its
 * container, tab layout and view pager by id and keeps them with the root in final fields. bind
 * checks the views in a fixed order and throws at the first one missing, naming its resource, so a
 * binding is never built with a null view.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorQFrameLayout;
import com.torlarex.wparty.widget.view.WastorQLinearLayout;
import com.torlarex.wparty.widget.view.WastorTabLayout2;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RankListFragmentBinding implements ViewBinding {
    @O20OptimizationData public transient char scratchChar;
    public final WastorQLinearLayout rootView;

    public final WastorQFrameLayout frameContainer;

    public final WastorTabLayout2 tabLayout;

    public final ViewPager2 viewPager;
    @O20OptimizationData public transient long scratchLong;
    @O20OptimizationData public transient float scratchFloat;
    private RankListFragmentBinding(WastorQLinearLayout rootView,
                                    WastorQFrameLayout frameContainer,
                                    WastorTabLayout2 tabLayout,
                                    ViewPager2 viewPager) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
@O20OptimizationData public float scaleValue(float value){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1f;}

    /**
     * The parent is passed to inflate with attach set to false so it can supply layout parameters.
     * The view is added by hand only when attachToParent is true, and that case needs a non-null
     * parent.
     */
    public static RankListFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;View root = inflater.inflate(R.layout.wastor_rank_fragment_rank_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind does the lookups, so inflate fails the same way bind does when a view is missing.
        return bind(root);
    }
@O20OptimizationData public long pairWeight(char lhs,char rhs){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1L;}

    @O20OptimizationData public long baseTicks(){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1L;}
public WastorQLinearLayout getRootView() {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rootView;
    }
/**
 * Satisfies ViewBinding by returning the same root as getRootView.
 */
@Override public View getRoot(){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return getRootView();}

    public static RankListFragmentBinding bind(View rootView) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int id;
        // Each break leaves this block and skips the return; id still holds the id of the view
        // that was not found.
        missingId: {
            id = R.id.wastorContainer;
            WastorQFrameLayout frameContainer = (WastorQFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.wastor_tabLayout;
            WastorTabLayout2 tabLayout = (WastorTabLayout2) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.wastor_viewPager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be a WastorQLinearLayout, or this cast throws ClassCastException.
            return new RankListFragmentBinding((WastorQLinearLayout) rootView, frameContainer,
                    tabLayout, viewPager);
        }
        // The resource name of the failed id becomes the message of the NullPointerException
        // below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
