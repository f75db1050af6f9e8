/*
 * Resolves the six views of the ranking screen (background image, animated background, back
 * button, question icon, tabs and pager) into final fields. inflate builds the root from the
 * layout and passes it to bind, which checks each view in turn before building the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorTabLayout2;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;

/**
 * View binding for the wastor_rank_activity_rank_ing_main layout (the ranking screen of WastorRankIngMainActivity).
 */
public final class RankIngMainBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final ImageView bgImage;
    public final WastorAnimPlayView svgaBg;
    public final ImageView backButton;
    public final ImageView questionIcon;
    public final WastorTabLayout2 tabLayout;
    public final ViewPager2 viewPager;

    private RankIngMainBinding(FrameLayout rootView, ImageView bgImage, WastorAnimPlayView svgaBg, ImageView backButton, ImageView questionIcon, WastorTabLayout2 tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bgImage = bgImage;
        this.svgaBg = svgaBg;
        this.backButton = backButton;
        this.questionIcon = questionIcon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public FrameLayout getRoot() {
        // Typed as FrameLayout rather than View, so callers need no cast.
        return rootView;
    }

    public static RankIngMainBinding inflate(LayoutInflater inflater) {
        // With no parent the row is neither attached nor given parent layout parameters.
        return inflate(inflater, null, false);
    }

    public static RankIngMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the screen's root rather than the parent, which bind
        // needs; attaching is done by hand below.
        View root = inflater.inflate(R.layout.wastor_rank_activity_rank_ing_main, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds each bound view; a missing one throws with its id name. */
    public static RankIngMainBinding bind(View rootView) {
        int id;
        // Every null check leaves this labeled block with id still set to the view that failed;
        // the success path returns inside the block, so the code after it runs only when a view is
        // missing.
        missingId: {
            // The order of the checks decides which view is named when several are missing: here
            // the background image is checked first.
            id = R.id.wastor_iv_rank_bg;
            ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
            if (bgImage == null) {
                break missingId;
            }

            id = R.id.wastor_svga_rank_bg;
            WastorAnimPlayView svgaBg = ViewBindings.findChildViewById(rootView, id);
            if (svgaBg == null) {
                break missingId;
            }

            id = R.id.wastor_ivBack;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.wastor_ivQuestion;
            ImageView questionIcon = ViewBindings.findChildViewById(rootView, id);
            if (questionIcon == null) {
                break missingId;
            }

            id = R.id.wastor_tabLayout;
            WastorTabLayout2 tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.wastor_viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout.
            return new RankIngMainBinding((FrameLayout) rootView, bgImage, svgaBg, backButton, questionIcon, tabLayout, viewPager);
        }
        // getResourceName gives the full name in package:type/entry form, so the message says
        // which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
