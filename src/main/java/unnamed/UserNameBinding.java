package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.miller.parties.R;

/**
 * View binding for wastor_membership_user_name: the name of a member.
 */
public final class UserNameBinding implements ViewBinding {
    private final FrameLayout root;
    public final TextView nameText;

    private UserNameBinding(FrameLayout root) {
        this.root = root;
        nameText = root.findViewById(R.id.wastor_name_text);
    }

    public static UserNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.wastor_membership_user_name, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new UserNameBinding((FrameLayout) view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
