/*
 * Shows a user's avatar frames: the list base asks for the adapter and loader, and once the views
 * exist this page sets the empty message and the grid.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager;

/**
 * Shows a user's avatar frames in a three-column grid. The uid comes from the fragment arguments.
 */
public class AvatarsFragment extends BaseListFragment {

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new AvatarsAdapter();
    }

    @Override
    public BaseLoader2 createViewModel() {
        // The arguments bundle must be set, or getArguments() returns null and this throws; a
        // missing key_uid loads for uid 0.
        return new AvatarFrameList(getArguments().getInt("key_uid", 0));
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if (null != emptyView) {
            emptyView.setMessageRes(R.string.wastor_no_avatar_frame);
        }
        recyclerView.setLayoutManager(new WastorWrapGridLayoutManager(getContext(), 3));
    }
}
