/*
 * Collects the own-medals screen's views into one object by id. inflate builds the activity layout
 * and passes its root to bind, which finds six child views in a fixed order and throws at the
 * first one missing. The worn medals box is a nested layout, so its view is wrapped in a
 * MedalViewBinding of its own. Callers then reach the screen's parts through the public fields and
 * getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorTabLayout2;
import com.torlarex.wpty.widgets.WastorGiftSenderView;

/**
 * Binding of the own-medals screen: the user's avatar, the worn medals box, the wear tip, the
 * medal counts and the tabs over the pages of medal types.
 */
public final class WastorMedalOwnBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final WastorGiftSenderView sender;
    /**
     * This is the nested binding of the worn medals box, not a view; the box's inner views are
     * reached through it.
     */
    public final MedalViewBinding wearBinding;
    public final TextView tipView;
    public final RecyclerView typeList;
    public final WastorTabLayout2 tabLayout;
    public final ViewPager2 wastorViewPager2;

    private WastorMedalOwnBinding(LinearLayout rootView, WastorGiftSenderView sender, MedalViewBinding wearBinding,
                                  TextView tipView, RecyclerView typeList, WastorTabLayout2 tabLayout,
                                  ViewPager2 wastorViewPager2) {
        this.rootView = rootView;
        this.sender = sender;
        this.wearBinding = wearBinding;
        this.tipView = tipView;
        this.typeList = typeList;
        this.tabLayout = tabLayout;
        this.wastorViewPager2 = wastorViewPager2;
    }

    public static WastorMedalOwnBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated without attaching, so the parent only lends layout params; when
     * attachToParent is set, the root is added by hand afterwards.
     */
    public static WastorMedalOwnBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wastor_activity_medal_own, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before each lookup, so a null result reports that lookup's id. For example,
     * a layout lacking only the tab layout fails naming wastor_tab_layout, after the sender, wear
     * box, tip and type list were all found.
     */
    public static WastorMedalOwnBinding bind(View rootView) {
        int id = R.id.wastor_medal_own_sender;
        WastorGiftSenderView sender = ViewBindings.findChildViewById(rootView, id);
        if (sender != null) {
            id = R.id.wastor_medal_own_wear;
            View wear = ViewBindings.findChildViewById(rootView, id);
            if (wear != null) {
                // The wear box is bound as soon as it is found, before the later lookups, so this
                // nested binding is built even when a later view turns out to be missing.
                MedalViewBinding wearBinding = MedalViewBinding.bind(wear);
                id = R.id.wastor_tv_wear_tip;
                TextView tipView = ViewBindings.findChildViewById(rootView, id);
                if (tipView != null) {
                    id = R.id.wastor_medal_own_type_list;
                    RecyclerView typeList = ViewBindings.findChildViewById(rootView, id);
                    if (typeList != null) {
                        id = R.id.wastor_tab_layout;
                        WastorTabLayout2 tabLayout = ViewBindings.findChildViewById(rootView, id);
                        if (tabLayout != null) {
                            id = R.id.wastor_view_pager2;
                            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                            if (viewPager != null) {
                                // The root must be a LinearLayout for this cast to hold.
                                return new WastorMedalOwnBinding((LinearLayout) rootView, sender, wearBinding,
                                        tipView, typeList, tabLayout, viewPager);
                            }
                        }
                    }
                }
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
