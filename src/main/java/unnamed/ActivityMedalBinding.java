/*
 * Finds the medal screen's four required child views by id in an inflated layout and keeps them as
 * typed fields, wrapping the included medal box in its own MedalItemBinding. inflate always
 * inflates detached and then adds the root to the parent itself when asked. bind checks the ids in
 * a fixed order and stops at the first one it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorTabLayout2;

/** Binding of the medal screen: the worn medals box, the wear tip, and the tabs over the pages of medal types. */
public final class ActivityMedalBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MedalItemBinding medalsInclude;
    public final TextView wearTip;
    public final WastorTabLayout2 tabLayout;
    public final ViewPager2 wastorViewPager2;

    private ActivityMedalBinding(LinearLayout rootView, MedalItemBinding medalsInclude, TextView wearTip,
                                 WastorTabLayout2 tabLayout, ViewPager2 wastorViewPager2) {
        this.rootView = rootView;
        this.medalsInclude = medalsInclude;
        this.wearTip = wearTip;
        this.tabLayout = tabLayout;
        this.wastorViewPager2 = wastorViewPager2;
    }

    public static ActivityMedalBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout is inflated with no parent layout parameters and is never
        // attached.
        return inflate(inflater, null, false);
    }

    public static ActivityMedalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the returned view as the layout's own root rather than the
        // parent, so bind gets the view it expects even when attachToParent is true.
        View root = inflater.inflate(R.layout.wastor_activity_medal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMedalBinding bind(View rootView) {
        // id is reassigned before each lookup so that, on failure, it names the view that was
        // missing.
        int id = R.id.wastor_medals_include;
        View include = ViewBindings.findChildViewById(rootView, id);
        if (include != null) {
            MedalItemBinding medalsInclude = MedalItemBinding.bind(include);
            id = R.id.wastor_tv_wear_tip;
            TextView wearTip = ViewBindings.findChildViewById(rootView, id);
            if (wearTip != null) {
                id = R.id.wastor_tab_layout;
                WastorTabLayout2 tabLayout = ViewBindings.findChildViewById(rootView, id);
                if (tabLayout != null) {
                    id = R.id.wastor_view_pager2;
                    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                    if (viewPager != null) {
                        // The cast requires the layout's root to be a LinearLayout; any other root
                        // throws ClassCastException.
                        return new ActivityMedalBinding((LinearLayout) rootView, medalsInclude, wearTip, tabLayout, viewPager);
                    }
                }
            }
        }
        // A missing view throws with that view's resource name; if only the pager is absent, its
        // id is named.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
