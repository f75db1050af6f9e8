/*
 * View binding for the wastor_activity_medal_for_user layout. The inflate methods create the view
 * tree and hand it to bind, which looks up each required child by id and throws if any is absent.
 * The root must be a RelativeLayout. The avatar, labels list, medal list and no-data text are kept
 * as fields. The toolbar child is bound through WastorToolbarBinding, and that binding goes to the
 * constructor but is not stored.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorGiftSenderView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class WastorMedalBinding implements ViewBinding {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    /**
     * Filled by casting the inflated root, so a layout whose root is not a RelativeLayout fails in
     * bind with ClassCastException.
     */
    public final RelativeLayout rootLayout;
    public final RecyclerView labelsList;
    public final TextView noDataText;
    public final RecyclerView medalList;
    public final WastorGiftSenderView userAvatar;

    /**
     * Private, so bind is the only way to build an instance, and by then every argument has been
     * checked as non-null.
     */
    private WastorMedalBinding(RelativeLayout rootLayout,
                               WastorGiftSenderView userAvatar,
                               RecyclerView labelsList,
                               RecyclerView medalList,
                               WastorToolbarBinding medalsBinding,
                               TextView noDataText) {
        this.rootLayout = rootLayout;
        this.userAvatar = userAvatar;
        this.labelsList = labelsList;
        this.medalList = medalList;
        this.noDataText = noDataText;
    }

    /**
     * With no parent, the root's XML layout parameters are not resolved against any container.
     */
    public static WastorMedalBinding inflate(LayoutInflater layoutInflater) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inflateWithParent(layoutInflater, null, false);
    }

    public static WastorMedalBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflating with attachToRoot false still lets the parent supply layout parameters, and it
        // returns the layout's own root rather than the parent. That root is what bind needs.
        View root = layoutInflater.inflate(R.layout.wastor_activity_medal_for_user, parent, false);
        // Passing true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @O20OptimizationData
    public float floatConstant() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float floatConstantForChar(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float floatConstantForLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public RelativeLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rootLayout;
    }

    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getRootLayout();
    }

    /**
     * Every lookup must succeed before an instance is built, so a returned binding never holds a
     * null view.
     */
    public static WastorMedalBinding bind(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // id always holds the id being looked up, so the exception names the first missing view.
        // For example, if the avatar and labels list are found but the medal list is not, the
        // message names wastor_rv_medal.
        int id = R.id.wastor_gsv_user_avatar;
        // findChildViewById searches the root's children and their descendants, not the root view
        // itself.
        WastorGiftSenderView userAvatar = (WastorGiftSenderView) ViewBindings.findChildViewById(view, R.id.wastor_gsv_user_avatar);
        if (userAvatar != null)
            {
                id = R.id.wastor_rv_labels;
                RecyclerView labelsList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.wastor_rv_labels);
                if (labelsList != null)
                    {
                        id = R.id.wastor_rv_medal;
                        RecyclerView medalList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.wastor_rv_medal);
                        if (medalList != null)
                            {
                                id = R.id.wastor_tool_bar;
                                // The toolbar is fetched as a plain View and handed to
                                // WastorToolbarBinding.bind, which binds its own children.
                                View toolBarView = ViewBindings.findChildViewById(view, R.id.wastor_tool_bar);
                                if (toolBarView != null)
                                    {
                                        WastorToolbarBinding medalsBinding = WastorToolbarBinding.bind(toolBarView);
                                        id = R.id.wastor_tv_no_data;
                                        TextView noDataText = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tv_no_data);
                                        // Only when all five lookups succeed is the root cast to
                                        // RelativeLayout and the binding built.
                                        if (noDataText != null)
                                            return new WastorMedalBinding((RelativeLayout)view, userAvatar, labelsList, medalList, medalsBinding, noDataText);
                                    }
                            }
                    }
            }
        // getResourceName turns the numeric id into its full resource name, so the message is
        // readable. Any failed lookup ends here, because every nested branch falls through to this
        // line.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
