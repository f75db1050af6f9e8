/*
 * View binding for a user dialog layout whose root is a WastorQLinearLayout holding a tab layout
 * and a ViewPager2. inflate builds the view tree from the layout resource and passes it to bind.
 * bind looks up both required children by id and throws a NullPointerException naming the first
 * missing id. Callers then reach the views through the public final fields or getRoot.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorQLinearLayout;
import com.torlarex.wparty.widget.view.WastorTabLayout2;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * View Binding class for wastor_kroom_fragment_user_dialog.xml
 */
public final class UserDialogBinding implements ViewBinding {

    // Placeholder members marked with @O20OptimizationData
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;
    public final WastorQLinearLayout rootView;
    public final WastorTabLayout2 tabLayout;
    public final ViewPager2 viewPager;

    /**
     * Only bind creates instances, and only after both children have been found.
     */
    private UserDialogBinding(
            WastorQLinearLayout rootView,
            WastorTabLayout2 tabLayout,
            ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public static UserDialogBinding inflate(LayoutInflater inflater) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    public static UserDialogBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The inflater is always told not to attach; with a non-null parent it still uses that
        // parent to build the layout params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.wastor_kroom_fragment_user_dialog, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserDialogBinding bind(View rootView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int id = R.id.wastor_tabLayout;
        // findChildViewById searches the root's children for the id and returns null when no child
        // has it.
        WastorTabLayout2 tabLayout = (WastorTabLayout2) ViewBindings.findChildViewById(rootView, id);
        if (tabLayout != null) {
            int vpId = R.id.wastor_viewPager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, vpId);
            if (viewPager != null) {
                // The root is cast without a check, so binding a view tree whose root is another
                // type throws ClassCastException.
                return new UserDialogBinding(
                        (WastorQLinearLayout) rootView, tabLayout, viewPager);
            }

            // Records which lookup failed: id stays the tab layout id if that view was missing,
            // otherwise it becomes the view pager id, so the message names the right view.
            id = vpId;
        }

        // getResourceName turns the numeric id into its package:type/name form for the message.
        String idName = rootView.getResources().getResourceName(id);
        NullPointerException npe = new NullPointerException("Missing required view with ID: ".concat(idName));
        throw npe;
    }

    @O20OptimizationData
    public int padCharValue(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int padLongPair(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the same object as getRootView, typed as a plain View to satisfy ViewBinding.
        return getRootView();
    }

    public WastorQLinearLayout getRootView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rootView;
    }
}
