/*
 * Binds the rocket dialog's layout to typed fields. inflate inflates wastor_dialog_rocket and
 * passes the root to bind, which looks up each required child by id and builds the binding only
 * when all thirteen are found. The fields are final and set once by the private constructor, so a
 * binding always holds every view. If a view is missing, bind throws with the resource name of the
 * first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.miller.parties.R;
import com.tencent.qgame.animplayer.AnimView;

/** View binding for the rocket reward dialog: the three rocket animations, the luck button with its countdown, and the reward list. */
public final class RocketBinding implements ViewBinding {
    /**
     * The layout's root, which bind casts to FrameLayout; a root of any other type fails with a
     * ClassCastException.
     */
    public final FrameLayout rootView;
    public final ImageView wastorIvRocketStatusBg;
    public final AnimView wastorSvgaRocketGiff;
    public final AnimView wastorSvgaRocketLaunch;
    public final AnimView wastorSvgaRocketLuck;
    public final ImageView wastorIvClose;
    public final LinearLayout wastorLlRocketLuck;
    public final TextView wastorTvLuckTitle;
    public final TextView wastorTvRocketNum;
    public final LinearLayout wastorLlRocketLuckBtn;
    public final TextView wastorTvCountdown;
    public final LinearLayout wastorLayoutRes;
    public final RecyclerView wastorRvLuckList;
    public final TextView wastorBtnConfirm;

    /**
     * Private, so bind is the only way to create a binding, and it calls this only after checking
     * every view for null.
     */
    private RocketBinding(FrameLayout rootView, ImageView wastorIvRocketStatusBg, AnimView wastorSvgaRocketGiff, AnimView wastorSvgaRocketLaunch, AnimView wastorSvgaRocketLuck, ImageView wastorIvClose, LinearLayout wastorLlRocketLuck, TextView wastorTvLuckTitle, TextView wastorTvRocketNum, LinearLayout wastorLlRocketLuckBtn, TextView wastorTvCountdown, LinearLayout wastorLayoutRes, RecyclerView wastorRvLuckList, TextView wastorBtnConfirm) {
        this.rootView = rootView;
        this.wastorIvRocketStatusBg = wastorIvRocketStatusBg;
        this.wastorSvgaRocketGiff = wastorSvgaRocketGiff;
        this.wastorSvgaRocketLaunch = wastorSvgaRocketLaunch;
        this.wastorSvgaRocketLuck = wastorSvgaRocketLuck;
        this.wastorIvClose = wastorIvClose;
        this.wastorLlRocketLuck = wastorLlRocketLuck;
        this.wastorTvLuckTitle = wastorTvLuckTitle;
        this.wastorTvRocketNum = wastorTvRocketNum;
        this.wastorLlRocketLuckBtn = wastorLlRocketLuckBtn;
        this.wastorTvCountdown = wastorTvCountdown;
        this.wastorLayoutRes = wastorLayoutRes;
        this.wastorRvLuckList = wastorRvLuckList;
        this.wastorBtnConfirm = wastorBtnConfirm;
    }

    /**
     * The same view that bind received as its root.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not applied until the root is added to
     * some container.
     */
    public static RocketBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RocketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so parent only supplies layout params, and the root is added
        // by hand when attachToParent is true; that case needs a non-null parent.
        View root = inflater.inflate(R.layout.wastor_dialog_rocket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the root whether or not it was attached, so the lookups see the same view
        // tree either way.
        return bind(root);
    }

    public static RocketBinding bind(View rootView) {
        // id is declared outside the labeled block so that after a break it still holds the id
        // that was not found.
        int id;
        // Each lookup breaks out of this block on null. The success path returns inside the block,
        // so control falls out of it only when a view is missing.
        missingId: {
            id = R.id.wastor_iv_rocket_status_bg;
            // The order of these checks decides which id the error names when several views are
            // missing.
            ImageView wastorIvRocketStatusBg = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvRocketStatusBg == null) {
                break missingId;
            }
            id = R.id.wastor_svga_rocket_giff;
            AnimView wastorSvgaRocketGiff = ViewBindings.findChildViewById(rootView, id);
            if (wastorSvgaRocketGiff == null) {
                break missingId;
            }
            id = R.id.wastor_svga_rocket_launch;
            AnimView wastorSvgaRocketLaunch = ViewBindings.findChildViewById(rootView, id);
            if (wastorSvgaRocketLaunch == null) {
                break missingId;
            }
            id = R.id.wastor_svga_rocket_luck;
            AnimView wastorSvgaRocketLuck = ViewBindings.findChildViewById(rootView, id);
            if (wastorSvgaRocketLuck == null) {
                break missingId;
            }
            id = R.id.wastor_iv_close;
            ImageView wastorIvClose = ViewBindings.findChildViewById(rootView, id);
            if (wastorIvClose == null) {
                break missingId;
            }
            id = R.id.wastor_ll_rocket_luck;
            LinearLayout wastorLlRocketLuck = ViewBindings.findChildViewById(rootView, id);
            if (wastorLlRocketLuck == null) {
                break missingId;
            }
            id = R.id.wastor_tv_luck_title;
            TextView wastorTvLuckTitle = ViewBindings.findChildViewById(rootView, id);
            if (wastorTvLuckTitle == null) {
                break missingId;
            }
            id = R.id.wastor_tv_rocket_num;
            TextView wastorTvRocketNum = ViewBindings.findChildViewById(rootView, id);
            if (wastorTvRocketNum == null) {
                break missingId;
            }
            id = R.id.wastor_ll_rocket_luck_btn;
            LinearLayout wastorLlRocketLuckBtn = ViewBindings.findChildViewById(rootView, id);
            if (wastorLlRocketLuckBtn == null) {
                break missingId;
            }
            id = R.id.wastor_tv_countdown;
            TextView wastorTvCountdown = ViewBindings.findChildViewById(rootView, id);
            if (wastorTvCountdown == null) {
                break missingId;
            }
            id = R.id.wastor_layout_res;
            LinearLayout wastorLayoutRes = ViewBindings.findChildViewById(rootView, id);
            if (wastorLayoutRes == null) {
                break missingId;
            }
            id = R.id.wastor_rv_luck_list;
            RecyclerView wastorRvLuckList = ViewBindings.findChildViewById(rootView, id);
            if (wastorRvLuckList == null) {
                break missingId;
            }
            id = R.id.wastor_btn_confirm;
            TextView wastorBtnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (wastorBtnConfirm == null) {
                break missingId;
            }
            // Reached only when all thirteen lookups returned a view.
            return new RocketBinding((FrameLayout) rootView, wastorIvRocketStatusBg, wastorSvgaRocketGiff, wastorSvgaRocketLaunch, wastorSvgaRocketLuck, wastorIvClose, wastorLlRocketLuck, wastorTvLuckTitle, wastorTvRocketNum, wastorLlRocketLuckBtn, wastorTvCountdown, wastorLayoutRes, wastorRvLuckList, wastorBtnConfirm);
        }
        // For example, if wastor_tv_countdown is absent, id here is R.id.wastor_tv_countdown and
        // the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
