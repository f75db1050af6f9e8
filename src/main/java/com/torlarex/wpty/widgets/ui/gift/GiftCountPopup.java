/*
 * Shows a fixed-width dropdown list of gift quantities and reports the one the user taps. The
 * caller fills the list with setGiftCounts and marks the current quantity with setSelectedCount.
 * The adapter renders each entry as a centred text row and highlights the row whose count equals
 * the selected count with the selected state and black text. A tap dismisses the popup first, then
 * passes the tapped item's count to the constructor's listener if that listener is not null.
 */
package com.torlarex.wpty.widgets.ui.gift;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;

import unnamed.BasePopupWindow;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.ItemViewHolder;

public final class GiftCountPopup extends BasePopupWindow {
    public final CountSelectListener listener;
    public final GiftCountAdapter countAdapter = new GiftCountAdapter();

    public GiftCountPopup(Context context, CountSelectListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context)
                .inflate(
                        R.layout.wastor_friends_song_gift_count_pop,
                        null
                );
        setContentView(contentView);
        // 96.67dp is converted to pixels for the current screen density, while the height wraps
        // the list rows.
        setWidth(DensityUtils.dp2px(context, 96.67f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.WastorAnimationPopFromBottom);
        RecyclerView recyclerView = contentView.findViewById(R.id.wastor_recyclerView);
        recyclerView.setLayoutManager(new WastorWrapLinearLayoutManager(context));
        recyclerView.setAdapter(countAdapter);
        countAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int pos) {
                // The item is read by adapter position before dismissing, and dismissal happens
                // before the listener runs, so the listener always sees the popup already closed.
                GiftCountItem item = (GiftCountItem) countAdapter.getItem(pos);
                dismiss();
                if (GiftCountPopup.this.listener != null) {
                    GiftCountPopup.this.listener.onCountSelected(item.count);
                }
            }
        });
    }

    /**
     * A null array leaves the current list untouched, and an empty array passes an empty list to
     * the adapter. Each int becomes an item labelled with its decimal text, in order, e.g. {1, 10,
     * 99} gives rows "1", "10", "99".
     */
    public void setGiftCounts(int[] ints) {
        if (ints == null) {
            return;
        }
        int itemCount = ints.length;
        ArrayList<GiftCountItem> list = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            list.add(new GiftCountItem(ints[i], ints[i] + ""));
        }
        countAdapter.setItems(list);
    }

    /**
     * Only the highlight changes; if the count is not in the list, no row is highlighted.
     */
    public void setSelectedCount(int count) {
        countAdapter.setSelectedCount(count);
    }

    public static final class GiftCountItem {
        public final int count;
        public final String text;

        public GiftCountItem(int count, String text) {
            this.count = count;
            this.text = text;
        }
    }

    public static final class GiftCountAdapter extends BaseRecyclerAdapter {
        /**
         * Starts at 1, so until setSelectedCount is called the row with count 1, if present, is
         * highlighted.
         */
        public int selectedCount = 1;

        @Override
        public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(
                    parent.getContext().getResources().
                            getColor(R.color.wastor_pure_white)
            );
            textView.setBackgroundResource(
                    R.drawable.wastor_kroom_gift_bg_item_num
            );
            textView.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtils.itemHeight
                    )
            );
            return new ItemViewHolder(textView);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder viewHolder, Object data) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            GiftCountItem item = (GiftCountItem) data;
            ((TextView) holder.itemView).setText(item.text);
            ((TextView) holder.itemView).setSelected(item.count == selectedCount);
            // The colour is set in both branches because recycled TextViews keep the colour from
            // the row they showed before.
            if (item.count == selectedCount) {
                ((TextView) holder.itemView).setTextColor(holder.itemView.getResources().
                        getColor(R.color.wastor_pure_black));
            } else {
                ((TextView) holder.itemView).setTextColor(holder.itemView.getResources().
                        getColor(R.color.wastor_pure_white));
            }
        }

        public void setSelectedCount(int count) {
            selectedCount = count;
            // A full rebind is used because both the previously highlighted row and the new one
            // must redraw.
            notifyDataSetChanged();
        }
    }

    /**
     * Gets the count chosen in the popup.
     */
    public interface CountSelectListener {
        void onCountSelected(int count);
    }
}
