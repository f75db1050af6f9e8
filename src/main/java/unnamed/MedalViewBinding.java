/*
 * View binding for a medal layout whose root is a ConstraintLayout. bind looks up four required
 * children by id and builds the binding only if all of them are found; otherwise it throws an
 * exception naming the first missing id. The texture ImageView is checked and passed to the
 * constructor but is not stored, so only the tip, adorn list and wear views are exposed.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MedalViewBinding implements ViewBinding {
    @O20OptimizationData
    public transient long reservedLong;
    @O20OptimizationData
    public transient int reservedInt;
    @O20OptimizationData
    public transient float reservedFloat;
    public final RecyclerView adornList;
    public final ConstraintLayout rootLayout;
    public final TextView tipView;
    public final TextView wearView;

    private MedalViewBinding(ConstraintLayout root, TextView tip, ImageView texture, RecyclerView adorns, TextView wear) {
        this.rootLayout = root;
        this.tipView = tip;
        this.adornList = adorns;
        this.wearView = wear;
    }

    @O20OptimizationData
    public int reservedCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float reservedRatio(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long reservedStamp(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public ConstraintLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.rootLayout;
    }

    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getRootLayout();
    }

    public static MedalViewBinding bind(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The variable id always holds the resource currently being looked up, so the exception
        // message names the child that failed; e.g. if the tip and texture exist but the adorn
        // list does not, id is wastor_rv_adorns when the throw runs.
        int id = R.id.wastor_include_tip;
        TextView includeTip = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_include_tip);
        if (includeTip != null) {
            id = R.id.wastor_iv_medal_texture;
            ImageView medalTexture = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_iv_medal_texture);
            if (medalTexture != null) {
                id = R.id.wastor_rv_adorns;
                RecyclerView adorns = (RecyclerView) ViewBindings.findChildViewById(view, R.id.wastor_rv_adorns);
                if (adorns != null) {
                    id = R.id.wastor_tv_wear;
                    TextView wear = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tv_wear);
                    if (wear != null) {
                        // The root view is cast to ConstraintLayout, so binding a layout with any
                        // other root type throws ClassCastException.
                        return new MedalViewBinding((ConstraintLayout) view, includeTip, medalTexture, adorns, wear);
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null; getResourceName turns the numeric
        // id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
