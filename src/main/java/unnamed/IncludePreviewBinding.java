/*
 * Wraps an inflated wear-preview layout in a view binding. bind() finds the title text and the
 * medal list by ID under the given root and keeps both with the root, which getRoot() returns. A
 * layout missing either view fails when it is bound, not later when the view is used.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miller.parties.R;

/**
 * Binding of the wear preview included in the medal wear dialog: its title and the list of the
 * medals chosen to wear.
 */
public final class IncludePreviewBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView previewText;
    public final RecyclerView recyclerView;

    private IncludePreviewBinding(LinearLayout rootView, TextView previewText, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.previewText = previewText;
        this.recyclerView = recyclerView;
    }

    /**
     * The views are looked up in order, and id always holds the ID being searched for, so the
     * exception names the first view that is missing.
     */
    public static IncludePreviewBinding bind(View rootView) {
        int id = R.id.wastor_preview_text;
        TextView previewText = ViewBindings.findChildViewById(rootView, id);
        if (previewText != null) {
            id = R.id.wastor_recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // The root is cast to LinearLayout, so a root of any other type throws
                // ClassCastException here.
                return new IncludePreviewBinding((LinearLayout) rootView, previewText, recyclerView);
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
