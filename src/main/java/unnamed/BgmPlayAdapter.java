/*
 * Binds MusicItem rows for a background-music list and tracks which row is playing and which rows
 * are selected. setNewData copies the full list into allItems so getFilter can narrow data and
 * later show every row again. Binding reads editMode, selectedItems and playingItem, so each
 * setter refreshes rows after changing them. A row click toggles selection in edit mode, then
 * forwards the click with a header-adjusted position to the item-child listener. setPlayingItem
 * refreshes only the old and new rows, while setEditMode and selectAll refresh every row.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Adapter for MusicItem rows with two modes: play mode marks the playingItem row, and edit mode
 * shows check drawables and keeps a multi-selection in selectedItems.
 */
public final class BgmPlayAdapter extends BaseRecyclerAdapter {
    @O20OptimizationData
    public transient int intSlot;
    @O20OptimizationData
    public transient float floatSlot;
    public boolean editMode = false;
    /**
     * Kept across data changes and searches; contains and remove use MusicItem equality, unlike
     * the reference check used for playingItem.
     */
    public final ArrayList<MusicItem> selectedItems = new ArrayList<>();
    /**
     * Starts as VolumeManager's playing track. It is compared by reference (==), so an equal but
     * distinct MusicItem is not treated as playing.
     */
    public MusicItem playingItem = VolumeManager.getInstance().getPlayingBgm();

    /** Every row as last set; a search shows the matching ones in data. */
    public final List<MusicItem> allItems = new ArrayList<>();

    /**
     * allItems is filled before super runs so the filter starts from the full list; a null
     * collection leaves allItems empty and is still passed on to super.
     */
    @Override
    public void setNewData(Collection items) {
        allItems.clear();
        if (items != null) {
            allItems.addAll(items);
        }
        super.setNewData(items);
    }

    /** Shows the rows whose name holds the text, case ignored; empty text shows them all. */
    public Filter getFilter() {
        return SelectableAdapter.filterByName(this, allItems);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object bean) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        bindItemView((ItemViewHolder) holder, (MusicItem) bean);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return createItemView(parent, viewType);
    }

    /**
     * true adds every item in data to the selection and false empties it. Either way notifyDataSetChanged() is called
     * afterwards.
     */
    public void selectAll(boolean selectAll) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (selectAll) {
            // Removing and then re-adding the rows keeps selectedItems free of duplicates, and
            // selected items that are not in data stay selected: selected [c, b] with data [a, b]
            // becomes [c, a, b].
            ArrayList<MusicItem> all = new ArrayList<MusicItem>(data);
            selectedItems.removeAll(all);
            selectedItems.addAll(all);
        } else {
            selectedItems.clear();
        }
        notifyDataSetChanged();
    }

    public List<MusicItem> getSelectedItems() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns a copy, so the caller can change it without touching the selection.
        return new ArrayList<>(selectedItems);
    }

    public List<MusicItem> getSelectedItemsView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the live list, so a caller's changes alter the selection itself, but no rows are
        // refreshed.
        return selectedItems;
    }

    /**
     * Edit mode shows the check drawable and each row's selection and hides the playing animation.
     * Play mode clears the drawable and marks only the row whose item is playingItem. An exception
     * anywhere in the block ends the bind at that point, so later steps such as setting the name
     * do not run.
     */
    public void bindItemView(ItemViewHolder holder, MusicItem bean) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final WastorSqSvgaImageView playView;
        try {
            TextView nameView = (TextView) holder.findView(R.id.wastor_checkView);
            playView = (WastorSqSvgaImageView) holder.findView(R.id.wastor_lavPlay);
            if (editMode) {
                nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_kroom_selecotr_bgm_check, 0, 0, 0);
                holder.setSelected2(R.id.wastor_checkView, selectedItems.contains(bean));
                playView.stopAnimation();
                playView.setVisibility(View.GONE);
            } else {
                nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                if (bean == playingItem) {
                    // The animation is started only when it is not already running, so rebinding
                    // the playing row does not restart it.
                    if (!playView.isAnimating()) {
                        playView.setVisibility(View.VISIBLE);
                        playView.startAnimation();
                    }
                    holder.setSelected2(R.id.wastor_checkView, true);
                } else {
                    holder.setSelected2(R.id.wastor_checkView, false);
                    playView.stopAnimation();
                    playView.setVisibility(View.GONE);
                }
            }
            // The name is set in both modes, after the mode-specific state.
            holder.setText2(R.id.wastor_checkView, bean.name);
        } catch (Exception e) {

        }


    }

    /**
     * The click listener is attached once per holder and reads the position when the click
     * happens, so it stays correct after rows move or are rebound.
     */
    public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ItemViewHolder holder = new ItemViewHolder(parent, R.layout.wastor_kroom_recy_item_bgm_play);
        holder.setOnClickListener2(R.id.wastor_checkView, new View.OnClickListener() {
            @O20OptimizationData
            public transient float floatSlot;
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
            public float constantFloat(char c) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public float constantFloat(long l, long l1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Subtracting the header count turns the adapter position into an index into data;
                // with one header, adapter position 3 maps to item 2.
                int position = holder.getBindingAdapterPosition() - getHeaderCount();
                if (editMode) {
                    MusicItem item = (MusicItem) getItem(position);
                    // In edit mode a click toggles the item's membership and updates only this
                    // row's selected state, without notifying the adapter.
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                    } else {
                        selectedItems.add(item);
                    }
                    holder.setSelected2(R.id.wastor_checkView, selectedItems.contains(item));
                }
                // The listener is called in both modes and after any toggle, so it sees the
                // updated selection.
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(BgmPlayAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @O20OptimizationData
    public long constantLong(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void noop(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * The old row's index must be found before playingItem is replaced, so both the old row and
     * the new row can be refreshed. Passing the same reference returns at once, and null clears
     * the playing mark. In edit mode no row is refreshed, because rows there show no play state;
     * the full refresh in setEditMode draws the new state later.
     */
    public void setPlayingItem(MusicItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (playingItem == item) return;
        int start = -1;
        if (playingItem != null) {
            start = getData().indexOf(playingItem);
        }
        playingItem = item;
        if (!editMode) {
            if (start >= 0) {
                notifyItemChanged(start);
            }
            final int end = getData().indexOf(playingItem);
            if (end >= 0) {
                notifyItemChanged(end);
                // The log line is written only when the new item is among the current rows.
                AppLog.info("WastorBgmPlayAdatper", "setPlayMusic playInfo=" + (playingItem == null ? "null" : playingItem.name));
            }
        }
    }

    /**
     * Setting the current value does nothing. Leaving edit mode drops the selection, and every
     * change rebinds all rows so check drawables and play animations switch together.
     */
    public void setEditMode(boolean edit) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this.editMode != edit) {
            this.editMode = edit;
            if (!edit) {
                this.selectedItems.clear();
            }
            notifyDataSetChanged();
        }
    }
}
