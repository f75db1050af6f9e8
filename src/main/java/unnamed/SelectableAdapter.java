/*
 * Recycler adapter for checkable music rows with name search and select-all. replaceData fills
 * allItems and the shown data, getFilter narrows data to name matches drawn from allItems, and
 * selectedItems holds the checked rows that bindItem draws and the click listener toggles. Fixed
 * items set by setFixedItems are kept out of the rows and out of getSelectedItems.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SelectableAdapter extends BaseRecyclerAdapter {
    @O20OptimizationData
    public transient float cachedScale;
    /**
     * Rows that are never listed or returned as selected; setFixedItems fills this list, and
     * replaceData and getSelectedItems subtract it.
     */
    public final ArrayList<MusicItem> fixedItems = new ArrayList<>();

    @O20OptimizationData
    public transient long cachedStamp;

    @O20OptimizationData
    public transient char cachedFlag;
    /**
     * Checked rows, matched with contains and remove, so MusicItem equality decides which row
     * counts as checked; it may hold rows that a search has hidden.
     */
    public final ArrayList<MusicItem> selectedItems = new ArrayList<>();

    @O20OptimizationData
    public void compareChars(char a, char b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }


    @O20OptimizationData
    public float getScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }


    @O20OptimizationData
    public void setScale(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }


    public void replaceData(Collection items) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // removeAll changes the caller's own collection, so the fixed items are gone from it after
        // this returns.
        items.removeAll(this.fixedItems);
        this.selectedItems.clear();
        this.allItems.clear();
        this.allItems.addAll(items);
        // The same trimmed collection becomes the shown rows, so data and allItems start out equal
        // and every selection starts cleared.
        super.setNewData(items);
    }

    /** Every row as last set, fixed items left out; a search shows the matching ones in data. */
    public final List<MusicItem> allItems = new ArrayList<>();

    /** Shows the rows whose name holds the text, case ignored; empty text shows them all. */
    public Filter getFilter() {
        return filterByName(this, allItems);
    }

    static Filter filterByName(final BaseRecyclerAdapter adapter, List<MusicItem> rows) {
        // Because of this snapshot, a filter obtained before replaceData or setFixedItems still
        // searches the older rows, so call getFilter again after those.
        final List<MusicItem> source = new ArrayList<>(rows);
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                // Null becomes empty text; trimming and Locale.ROOT lower-casing mean "  Rain " is
                // searched as "rain".
                String key = text == null ? "" : text.toString().trim().toLowerCase(Locale.ROOT);
                List<MusicItem> found = new ArrayList<>();
                for (MusicItem item : source) {
                    // An empty key keeps every row; otherwise a row needs a non-null name
                    // containing the key, so "Purple Rain" matches and a row with a null name is
                    // dropped.
                    if (key.isEmpty() || (item.name != null && item.name.toLowerCase(Locale.ROOT).contains(key))) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence text, FilterResults results) {
                // Android runs publishResults on the main thread after performFiltering, so the
                // row list is swapped where views may be touched.
                adapter.setItems((List<MusicItem>) results.values);
            }
        };
    }

    public void selectAll(boolean isSelectAll) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (isSelectAll) {
            ArrayList<MusicItem> copyList = new ArrayList<>(this.data);
            // Removing before adding prevents duplicates and keeps selections outside the shown
            // rows: selected {A, X} with data {A, B} ends as {X, A, B}.
            this.selectedItems.removeAll(copyList);
            this.selectedItems.addAll(copyList);
        } else {
            this.selectedItems.clear();
        }
        notifyDataSetChanged();
    }

    public List<MusicItem> getSelectedItems() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ArrayList<MusicItem> list = new ArrayList<>(this.selectedItems);
        // Fixed items are dropped from the copy, so callers never get them, and changes to the
        // returned list leave selectedItems as it is.
        list.removeAll(this.fixedItems);
        return list;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        bindItem((ItemViewHolder) holder, (MusicItem) item);
    }

    public void bindItem(ItemViewHolder holder, MusicItem media) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        holder.setText2(R.id.wastor_checkView, media.name);
        // The check state comes from selectedItems, not from the view, so a recycled holder shows
        // the state of its new row.
        holder.setSelected2(R.id.wastor_checkView, this.selectedItems.contains(media));
        holder.setText2(R.id.wastor_tvTime, TimeFormatUtil.formatDurationClock(media.duration));
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return createItemHolder(parent, viewType);
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ItemViewHolder holder = new ItemViewHolder(parent, R.layout.wastor_kroom_recy_item_bgm_add);
        ((TextView) holder.findView(R.id.wastor_checkView)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_kroom_selecotr_bgm_check, 0, 0, 0);
        // The listener is attached once per holder and reads the holder's position at click time,
        // so it still finds the right row after the holder is reused.
        holder.setOnClickListener2(R.id.wastor_checkView, new View.OnClickListener() {


            @O20OptimizationData
            public transient char cachedChar;

            @O20OptimizationData
            public transient long cachedTime;

            @O20OptimizationData
            public long getWeight() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public float compareChars(char a, char b) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0f;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Header rows are subtracted to index into the data. With 1 header, a value of 3
                // from getBindingAdapterPosition() gives item 2.
                int adapterPosition = holder.getBindingAdapterPosition() - SelectableAdapter.this.getHeaderLayoutCount();
                MusicItem media = (MusicItem) SelectableAdapter.this.getItem(adapterPosition);
                if (SelectableAdapter.this.selectedItems.contains(media)) {
                    SelectableAdapter.this.selectedItems.remove(media);
                } else {
                    SelectableAdapter.this.selectedItems.add(media);
                }
                // Only this holder's view is updated, not the whole list.
                holder.setSelected2(R.id.wastor_checkView, SelectableAdapter.this.selectedItems.contains(media));
                // The outer item listener, if one is set, hears the click after the toggle and
                // gets the header-adjusted position.
                if (SelectableAdapter.this.getOnItemClickListener() != null) {
                    SelectableAdapter.this.getOnItemClickListener().onItemClick(SelectableAdapter.this, v, adapterPosition);
                }
            }
        });
        return holder;
    }

    public void setFixedItems(List<MusicItem> items) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.fixedItems.clear();
        this.fixedItems.addAll(items);
        // Fixed items leave the shown and searchable rows but stay in selectedItems, where
        // getSelectedItems hides them.
        this.data.removeAll(items);
        this.allItems.removeAll(items);
        notifyDataSetChanged();
    }
}
