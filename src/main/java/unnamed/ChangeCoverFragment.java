/*
 * Shows the house backgrounds in a three-column grid whose items are fetched once, when the view
 * is created. The shared state is viewModel.selectedRing: a tap sets it and re-binds every cell,
 * and each cell marks itself selected when its item is that same object. onDestroyView clears it
 * again. onViewCreated must assign viewModel and adapter before loadCovers runs, because the
 * response callback fills the adapter and each bind reads the view model.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import java.util.List;

/**
 * The couple home's cover page: the house backgrounds (couple.getCpHouseBgList). Tapping one
 * previews it through RingViewModel.setSelectedRing; the home's save button then applies it.
 */
public class ChangeCoverFragment extends CpPageFragment {
    public RingViewModel viewModel;
    public CoverAdapter adapter;

    public static ChangeCoverFragment newInstance() {
        return new ChangeCoverFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wastor_layout_swipe_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is obtained before any cell is bound, since onBindViewHolder reads
        // viewModel.selectedRing.
        viewModel = ViewModelFactoryUtils.getViewModel(this, RingViewModel.class);
        RecyclerView recyclerView = view.findViewById(R.id.wastor_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter exists before loadCovers starts, so the success callback always has
        // something to fill.
        adapter = new CoverAdapter();
        recyclerView.setAdapter(adapter);
        loadCovers();
    }

    @Override
    public void onDestroyView() {
        // Leaving without saving drops the preview and shows the house's own background again.
        if (viewModel != null) {
            viewModel.setSelectedRing(null);
        }
        super.onDestroyView();
    }

    private void loadCovers() {
        HttpClient.send(CoupleRequests.getCpHouseBgList(1), new ResponseParser<ApiEnvelope<ProductUsage>>() {
            @Override
            public void onSuccess(int code, ApiEnvelope<ProductUsage> response, int requestCode, Object extra) {
                // The reply may arrive after the fragment has been detached; then nothing is
                // touched. A missing envelope or data leaves the grid as it is.
                if (!isAdded() || response == null || response.data == null) {
                    return;
                }
                List<ProductUsage.ProductItem> products = response.data.getProducts();
                // A null product list keeps the current cells; an empty list replaces them with
                // none.
                if (products != null) {
                    adapter.setItems(products);
                    adapter.notifyDataChanged();
                }
            }
        });
    }

    /** One cell a background: its picture and name; a tap previews it. */
    public final class CoverAdapter extends BaseRecyclerAdapter<ProductUsage.ProductItem, ItemViewHolder> {

        @Override
        public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(parent, R.layout.wastor_cp_recy_item_gift);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, final ProductUsage.ProductItem item) {
            ImageLoader.getInstance().load(item.getFrontImageUrl(), holder.findView(R.id.wastor_iv_gift));
            holder.setText2(R.id.wastor_tv_gift_name, item.getProductName());
            // The layout's number field is blanked; a background cell shows only its picture and
            // name.
            holder.setText2(R.id.wastor_tv_gift_num, "");
            // Selection compares references, so only the exact object passed to setSelectedRing is
            // marked, not an equal item from another load.
            holder.itemView.setSelected(item == viewModel.selectedRing);
            holder.itemView.setOnClickListener(v -> {
                viewModel.setSelectedRing(item);
                // Every cell is re-bound so the previously selected cell loses its mark and only
                // the tapped one shows selected.
                notifyDataChanged();
            });
        }
    }
}
