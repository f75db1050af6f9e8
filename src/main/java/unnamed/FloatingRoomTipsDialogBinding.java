/*
 * Binds the floating-room tips dialog layout to typed fields. inflate inflates the layout,
 * optionally attaches it, then hands the root to bind. bind looks up the cancel, confirm, tips and
 * title TextViews and wraps them with the root in an immutable binding. A missing child makes bind
 * throw rather than return a partial binding, so the four TextView fields of a created instance
 * are never null.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FloatingRoomTipsDialogBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final TextView tvCancel;

    public final TextView tvConfirm;

    public final TextView tvTips;

    public final TextView tvTitle;

    private FloatingRoomTipsDialogBinding(LinearLayout rootLayout,
            TextView tvCancel, TextView tvConfirm, TextView tvTips,
            TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRootLayout() {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        return rootLayout;
    }

    @Override
    public View getRoot() {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        return getRootLayout();
    }

    /**
     * Inflates with attachToParent false so the parent only supplies layout params, then adds the
     * root itself when asked; passing true with a null parent throws at addView.
     */
    public static FloatingRoomTipsDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        View root = inflater.inflate(R.layout.wastor_dialog_fragment_floating_screen_to_room_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FloatingRoomTipsDialogBinding bind(View rootView) {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        // id always holds the last id looked up, so when a lookup returns null and control breaks
        // out of the block, the error names that view; e.g. if tvCancel is found but tvConfirm is
        // not, the message carries the resource name of wastor_tvConfirm.
        int id;
        missingId: {
            id = R.id.wastor_tvCancel;
            TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.wastor_tvConfirm;
            TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.wastor_tvTips;
            TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.wastor_tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root itself is cast, not searched, so a layout whose root isn't a LinearLayout
            // fails here with ClassCastException.
            return new FloatingRoomTipsDialogBinding((LinearLayout) rootView, tvCancel,
                    tvConfirm, tvTips, tvTitle);
        }
        // Reached only through a break, that is, when one of the four lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @O20OptimizationData
    public transient char placeholderChar;

    @O20OptimizationData
    public transient long placeholderTimestamp;

    @O20OptimizationData
    public transient float placeholderFloat;

    @O20OptimizationData
    public int placeholderCharCompare(char first, char second) {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        return 1;
    }

    @O20OptimizationData
    public float placeholderRatioValue() {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float placeholderScale(float value) {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        return 1.0F;
    }

}
