/*
 * Shows a user's car products in a two-column grid. createAdapter supplies a CarItemAdapter, and
 * createViewModel builds a UserCarFrameLoader for the uid taken from the fragment arguments.
 * onViewCreated then sets the empty message, the list margins, the grid layout and equal spacing
 * around each item.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class CarListFragment extends BaseListFragment {
    @O20OptimizationData
    public transient float floatSlot;
    @O20OptimizationData
    public transient char charSlot;
    @O20OptimizationData
    public transient long longSlot;

    @Override
    public BaseRecyclerAdapter<Cart.Product, ItemViewHolder> createAdapter() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new CarItemAdapter();
    }

    @Override
    public BaseLoader2 createViewModel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return buildPresenter();
    }

    /**
     * Reads key_uid and uses DEFAULT_VALUE when the key is absent. The fragment must have an
     * arguments Bundle, because getArguments returns null without one and this call would then
     * fail.
     */
    public UserCarFrameLoader buildPresenter() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int uid = getArguments().getInt("key_uid", DEFAULT_VALUE);
        return new UserCarFrameLoader(uid);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(v, savedInstanceState);
        // emptyView may be null, so the no-car message is set only when it exists.
        if (null != emptyView) {
            emptyView.setMessageRes(R.string.wastor_no_car);
        }
        // The cast requires the RecyclerView to sit in a FrameLayout. The margins are changed on
        // the existing params object, and dp2px converts each dp value to pixels.
        FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        ll.topMargin = DensityUtils.dp2px(9.67f);
        ll.setMarginStart(DensityUtils.dp2px(8.0f));
        ll.setMarginEnd(DensityUtils.dp2px(8.0f));
        // Two spans give two items per row.
        recyclerView.setLayoutManager(new WastorWrapGridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @O20OptimizationData
            public transient char charSlot;
            @O20OptimizationData
            public transient long longSlot;

            @O20OptimizationData
            public float constantFloat() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public void noop(long l) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void getItemOffsets(Rect rect, int itemPosition, RecyclerView parent) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Each item gets 5.34dp on every side, so neighbouring items are about 10.68dp
                // apart and the outer items sit 5.34dp inside the 8dp side margins.
                rect.left = DensityUtils.dp2px(5.34f);
                rect.top = DensityUtils.dp2px(5.34f);
                rect.right = DensityUtils.dp2px(5.34f);
                rect.bottom = DensityUtils.dp2px(5.34f);
            }
        });

    }

    @O20OptimizationData
    public void noop(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int constantInt(char c, char c1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int constantInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Uid passed to the loader when the arguments have no key_uid.
     */
    public static final int DEFAULT_VALUE = 0;
}
