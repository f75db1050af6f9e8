/*
 * View binding for the empty medal layout. inflate and inflateAndAttach inflate
 * R.layout.wastor_activity_medal_type_empty and pass the view to bind. bind requires the image and
 * text children and throws if either is missing. The binding keeps only the root ConstraintLayout
 * and the go-medal TextView.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MedalEmptyBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    @O20OptimizationData
    public transient int cachedCount;

    @O20OptimizationData
    public transient float cachedWeight;

    @O20OptimizationData
    public int getCachedCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float scaleWeight(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    public final TextView goMedalText;

    private MedalEmptyBinding(ConstraintLayout rootView, ImageView imageView, TextView textView) {
        this.rootView = rootView;
        this.goMedalText = textView;
    }

    public static MedalEmptyBinding inflate(LayoutInflater inflater) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null parent with false means the view gets no layout params from a parent and is not
        // attached.
        return inflateAndAttach(inflater, null, false);
    }

    public static MedalEmptyBinding inflateAndAttach(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The view is always inflated with attachToRoot false and then added by hand. When
        // attachToParent is true, root must be non-null, or addView throws NullPointerException.
        View view = inflater.inflate(R.layout.wastor_activity_medal_type_empty, root, false);
        if (attachToParent) {
            root.addView(view);
        }
        return bind(view);
    }

    public static MedalEmptyBinding bind(View view) {
        String resourceName;
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // id tracks the id being looked up, so the exception names the first view that is missing.
        int id = R.id.wastor_imageView3;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_imageView3);
        if (imageView != null) {
            id = R.id.wastor_tv_go_medal;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tv_go_medal);
            if (textView != null) {
                // The cast requires the layout root to be a ConstraintLayout. Any other root
                // throws ClassCastException.
                return new MedalEmptyBinding((ConstraintLayout) view, imageView, textView);
            }
        }
        // This is reached when either child is missing. getResourceName gives the full resource
        // name of the id that failed, which goes into the message.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getRootView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.rootView;
    }

    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the same ConstraintLayout as getRootView, typed as View to satisfy ViewBinding.
        return getRootView();
    }
}
