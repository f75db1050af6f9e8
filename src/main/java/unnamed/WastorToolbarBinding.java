/*
 * Binds a screen's tool bar container. bind finds the Toolbar child by id and pairs it with the
 * root. No inflate is offered, so the caller supplies a tree that is already built.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miller.parties.R;

/**
 * Binding of the tool bar container of a screen: the container and the Toolbar inside it.
 */
public final class WastorToolbarBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;

    private WastorToolbarBinding(LinearLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public static WastorToolbarBinding bind(View rootView) {
        // A missing Toolbar throws with its resource name; the root must also be a LinearLayout
        // for the cast below.
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.wastor_real_tool_bar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.wastor_real_tool_bar)));
        }
        return new WastorToolbarBinding((LinearLayout) rootView, toolbar);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
