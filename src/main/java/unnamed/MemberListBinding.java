/*
 * Gives typed access to the views of the family admin page. inflate builds wastor_member_list and
 * passes its root to bind. bind finds five child views by id: the head's avatar, name and role,
 * the title and the admin grid. Each lookup runs only if the one before it succeeded. All fields
 * are set once in the private constructor, so a finished binding always holds every view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miller.parties.R;

/**
 * Binding of the family admin page (wastor_member_list): the head's avatar, name and role, the
 * admins' title and their grid.
 */
public final class MemberListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivHeadAvatar;
    public final TextView tvHeadName;
    public final TextView tvHeadRole;
    public final TextView tvTitle;
    public final RecyclerView rvAdmins;

    private MemberListBinding(LinearLayout rootView, ImageView ivHeadAvatar, TextView tvHeadName, TextView tvHeadRole,
            TextView tvTitle, RecyclerView rvAdmins) {
        this.rootView = rootView;
        this.ivHeadAvatar = ivHeadAvatar;
        this.tvHeadName = tvHeadName;
        this.tvHeadRole = tvHeadRole;
        this.tvTitle = tvTitle;
        this.rvAdmins = rvAdmins;
    }

    public static MemberListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only lends its layout params; the root joins the parent below, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.wastor_member_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MemberListBinding bind(View rootView) {
        // id is reassigned before each lookup, so if a lookup returns null, id still names the
        // view that was missing.
        int id = R.id.wastor_ivHeadAvatar;
        ImageView ivHeadAvatar = ViewBindings.findChildViewById(rootView, id);
        if (ivHeadAvatar != null) {
            id = R.id.wastor_tvHeadName;
            TextView tvHeadName = ViewBindings.findChildViewById(rootView, id);
            if (tvHeadName != null) {
                id = R.id.wastor_tvHeadRole;
                TextView tvHeadRole = ViewBindings.findChildViewById(rootView, id);
                if (tvHeadRole != null) {
                    id = R.id.wastor_tvTitle;
                    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        id = R.id.wastor_rvAdmins;
                        RecyclerView rvAdmins = ViewBindings.findChildViewById(rootView, id);
                        if (rvAdmins != null) {
                            // This is reached only when all five lookups found their view. The
                            // root is cast to LinearLayout, which the layout's root must be.
                            return new MemberListBinding((LinearLayout) rootView, ivHeadAvatar, tvHeadName, tvHeadRole,
                                    tvTitle, rvAdmins);
                        }
                    }
                }
            }
        }
        // Any failed lookup falls through to here. The message carries the full resource name of
        // the missing id, not its number.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
