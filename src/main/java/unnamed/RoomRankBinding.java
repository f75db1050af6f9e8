/*
 * View binding for the room-rank layout: a tab layout, a ViewPager2 and three image views under a
 * WastorQLinearLayout root. inflate creates the layout and passes it to bind, which looks up every
 * child and builds the binding only if all of them are found.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorQLinearLayout;
import com.torlarex.wparty.widget.view.WastorTabLayout2;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RoomRankBinding implements ViewBinding {
    @O20OptimizationData
    public transient int reservedInt;
    @O20OptimizationData
    public transient float reservedFloat;
    /**
     * The root is the bound view itself, not a child lookup.
     */
    public final WastorQLinearLayout rootLayout;
    public final WastorTabLayout2 tabLayout;
    public final ViewPager2 viewPager;
    /** The dialog's top background, its close button and its rule button. */
    public final ImageView topBg;
    public final ImageView closeView;
    public final ImageView ruleView;

    private RoomRankBinding(WastorQLinearLayout wastorQLinearLayout, WastorTabLayout2 wastorTabLayout2, ViewPager2 viewPager2,
                            ImageView topBg, ImageView closeView, ImageView ruleView) {
        this.rootLayout = wastorQLinearLayout;
        this.tabLayout = wastorTabLayout2;
        this.viewPager = viewPager2;
        this.topBg = topBg;
        this.closeView = closeView;
        this.ruleView = ruleView;
    }

    /**
     * The children are looked up in a fixed order: tabs, pager, top background, close, question.
     * The first one missing stops the search.
     */
    public static RoomRankBinding bind(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // id holds the id being looked up, so the exception names the first view that is missing.
        int id = R.id.wastor_tabLayout;
        WastorTabLayout2 tabLayout = (WastorTabLayout2) ViewBindings.findChildViewById(view, R.id.wastor_tabLayout);
        if (tabLayout != null) {
            id = R.id.wastor_viewPager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.wastor_viewPager);
            if (viewPager != null) {
                id = R.id.wastor_ivTopBg;
                ImageView topBg = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_ivTopBg);
                if (topBg != null) {
                    id = R.id.wastor_ivClose;
                    ImageView closeView = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_ivClose);
                    if (closeView != null) {
                        id = R.id.wastor_ivQuestion;
                        ImageView ruleView = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_ivQuestion);
                        if (ruleView != null) {
                            // The root view is cast to WastorQLinearLayout, so binding a layout
                            // with another root type throws ClassCastException.
                            return new RoomRankBinding((WastorQLinearLayout) view, tabLayout, viewPager, topBg, closeView, ruleView);
                        }
                    }
                }
            }
        }
        // For example, when the pager is missing, id still holds R.id.wastor_viewPager, and its
        // resource name is what the message shows.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static RoomRankBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflating with attachToRoot false and adding the view by hand means bind always gets the
        // inflated view, not the parent. When attachToParent is true, viewGroup must not be null.
        View root = layoutInflater.inflate(R.layout.wastor_fragment_room_rank, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind throws NullPointerException when the inflated layout lacks any required child. By
        // then the view has already been added to the parent when attachToParent is true.
        return bind(root);
    }

    @O20OptimizationData
    public long stubLong(int i, int i1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float stubFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // getRoot and getRootLayout return the same object; this one satisfies ViewBinding with
        // the plain View type.
        return getRootLayout();
    }

    public WastorQLinearLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.rootLayout;
    }
}
