/*
 * Hosts the ring store as a child fragment inside a bare FrameLayout built in code, so no layout
 * file is needed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miller.parties.R;

/**
 * The couple home's ring shop page: the ring store (RingStoreFragment) opened over the gift list.
 */
public class RingShopFragment extends CpPageFragment {

    public static RingShopFragment newInstance() {
        return new RingShopFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fixed id lets the replace call below find this container.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.wastor_fl_ring_shop);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only on first creation. After recreation the child fragment manager restores the store
        // by itself, and replacing again would create a second instance.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.wastor_fl_ring_shop, RingStoreFragment.newInstance(new Bundle()))
                    .commit();
        }
    }
}
