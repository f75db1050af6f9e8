/*
 * View binding for the medal adorn item layout. Both inflate overloads inflate that layout and
 * pass its root to bind. bind checks that the animation view and the default layout exist, then
 * wraps the RelativeLayout root, the only view the binding keeps.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MedalAdornItemBinding implements ViewBinding {
    public final RelativeLayout wastorRoot;

    @O20OptimizationData
    public transient int frameCount;

    @O20OptimizationData
    public transient float progress;


    /**
     * Receives the root and both required children, but stores only the root.
     */
    private MedalAdornItemBinding(RelativeLayout relativeLayout, WastorAnimPlayView wastorAnimPlayView, RelativeLayout relativeLayout2) {
        this.wastorRoot = relativeLayout;
    }

    public RelativeLayout getRootLayout() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return this.wastorRoot;
    }

    @Override
    public View getRoot() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return getRootLayout();
    }

    public static MedalAdornItemBinding inflate(LayoutInflater inflater) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // With a null parent the root's layout_ attributes have no parent to produce LayoutParams
        // from, so use the three-argument form when a parent is at hand.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the view is attached to viewGroup, so viewGroup must be non-null then.
     * Inflating with attach false still lets the parent supply layout params.
     */
    public static MedalAdornItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // attachToRoot is always false here and attaching is done afterwards by addView, so a null
        // viewGroup is accepted when attachToParent is false.
        View root = layoutInflater.inflate(R.layout.wastor_activity_medal_adorn_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * The view must be a RelativeLayout, or the cast fails. id always holds the id being looked up,
     * so the exception names the first child that is missing.
     */
    public static MedalAdornItemBinding bind(View view) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // Lookup order decides which id the exception names: the animation view is checked first,
        // the default layout second.
        int id = R.id.wastor_apv_medal;
        WastorAnimPlayView wastorAnimPlayView = (WastorAnimPlayView) ViewBindings.findChildViewById(view, R.id.wastor_apv_medal);
        if (wastorAnimPlayView != null) {
            id = R.id.wastor_layout_def;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.wastor_layout_def);
            if (relativeLayout != null) {
                return new MedalAdornItemBinding((RelativeLayout) view, wastorAnimPlayView, relativeLayout);
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    @O20OptimizationData
    public int computeLevel(float n) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }
}
