/*
 * Inflates or binds the my-rooms layout and keeps its root FrameLayout and its single
 * RecyclerView, checking at bind time that the list is present.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miller.parties.R;

/** View binding for the wastor_my_k_room layout: the "my rooms" page and its one list. */
public final class MyKRoomBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final RecyclerView rvMyKroom;

    private MyKRoomBinding(FrameLayout rootView, RecyclerView rvMyKroom) {
        this.rootView = rootView;
        this.rvMyKroom = rvMyKroom;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MyKRoomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against the parent without attaching it, so the parent still
        // supplies its layout params; it is added to the parent only when the caller asks.
        View root = inflater.inflate(R.layout.wastor_my_k_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** A missing list throws NullPointerException naming its id. */
    public static MyKRoomBinding bind(View rootView) {
        int id = R.id.wastor_rvMyKroom;
        RecyclerView rvMyKroom = ViewBindings.findChildViewById(rootView, id);
        if (rvMyKroom == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast relies on the layout's root being a FrameLayout; any other root type throws
        // ClassCastException here.
        return new MyKRoomBinding((FrameLayout) rootView, rvMyKroom);
    }
}
