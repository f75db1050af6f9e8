/*
 * Gives typed access to the membership item layout: its root FrameLayout and the medal label found
 * in it. inflate builds the view detached and adds it to the parent only when asked. The layout's
 * root must be a FrameLayout, or the cast in inflate fails.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.miller.parties.R;

/**
 * View binding for wastor_membership_user_item: the membership medal label of a member.
 */
public final class UserItemBinding implements ViewBinding {
    private final FrameLayout root;
    public final TextView medalLabel;

    private UserItemBinding(FrameLayout root) {
        this.root = root;
        medalLabel = root.findViewById(R.id.wastor_medal_label);
    }

    public static UserItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the item view itself rather than the parent, which
        // the FrameLayout cast relies on; addView then does the attaching.
        View view = inflater.inflate(R.layout.wastor_membership_user_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new UserItemBinding((FrameLayout) view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
