/*
 * Inflates the about-me layout and keeps typed references to its root linear layout and its gift
 * recycler view. Both inflate overloads inflate without attaching, add the root to the parent only
 * when asked, and pass the view to bind. bind looks up the recycler view and fails with the
 * resource name when it is absent.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorQLinearLayout;
import com.torlarex.wparty.widget.view.WastorQRecyclerView;

public final class AboutMeBinding implements ViewBinding {
    public final WastorQLinearLayout rootLayout;

    public final WastorQRecyclerView recyclerView;

    private AboutMeBinding(WastorQLinearLayout rootView, WastorQRecyclerView recyclerView) {
        this.rootLayout = rootView;
        this.recyclerView = recyclerView;
    }

    public WastorQLinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    public static AboutMeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AboutMeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and calling addView separately gives one path for
        // both cases. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.wastor_fragment_user_aboutme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AboutMeBinding bind(View rootView) {

        WastorQRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.wastor_rv_gift);
        if (recyclerView != null) {
            // The cast requires the layout's root to be a WastorQLinearLayout; any other root type
            // throws ClassCastException.
            return new AboutMeBinding((WastorQLinearLayout) rootView,recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.wastor_rv_gift)));
    }
}
