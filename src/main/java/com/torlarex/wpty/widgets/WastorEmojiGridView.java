/*
 * Shows one emoji category as an eight-column grid of 32dp image cells. The constructor fills
 * emojis with the category's keys plus a trailing delete-key item with key 141, then installs the
 * inner adapter. The adapter reads that same list through getEmojiListOf and maps each item's key
 * to a drawable through EmojiResourceMap. emojiCount counts only the real emoji cells, so a click
 * listener can treat positions at or past it as the delete key.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.DensityUtils;
import unnamed.EmojiResourceMap;
import unnamed.EmojiUtils;

public class WastorEmojiGridView extends GridView {
    /**
     * Set in the constructor to the number of emoji added by populateEmojis, not counting the
     * delete cell.
     */
    public int emojiCount = 0;
    public final ArrayList<EmojiUtils.EmojiItem> emojis;
    public final int category;
    @O20OptimizationData
    public transient float density;
    @O20OptimizationData
    public transient long seed;
    @O20OptimizationData
    public transient int rowCount;

    public WastorEmojiGridView(Context context, int category, AdapterView.OnItemClickListener listener) {
        super(context);
        this.category = category;
        // Category 4 holds keys 124 to 140 because the loop stops at 141, which gives 17. Every
        // other category holds 31.
        emojiCount = category == 4 ? 17 : 31;
        // The capacity leaves room for the delete-key item appended after the emojis.
        emojis = new ArrayList<>(emojiCount + 1);
        // The list is filled before setAdapter, so the adapter's first getCount already sees every
        // item.
        populateEmojis();
        // This padding is in raw pixels, unlike the dp-converted sizes below.
        this.setPaddingRelative(8, 0, 8, 0);
        this.setNumColumns(8);
        this.setColumnWidth(DensityUtils.dp2px(context, 32));
        this.setVerticalSpacing(DensityUtils.dp2px(context, 14));
        this.setHorizontalSpacing(DensityUtils.dp2px(context, 14));
        // The column width and the cell size are both 32dp, so STRETCH_SPACING puts any extra
        // width into the gaps instead of widening the cells.
        this.setStretchMode(GridView.STRETCH_SPACING);
        this.setAdapter(new EmojiGridAdapter());
        this.setOnItemClickListener(listener);
    }

    private void populateEmojis() {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // Keys run in blocks of 31 per category, from c*31 up to (c+1)*31-1; category 2 gives keys
        // 62 to 92.
        int key = this.category * 31;
        for (int i = key; i < (this.category + 1) * 31; i++) {
            // Key 141 is the delete key, so category 4 stops just before it.
            if (this.category == 4 && i >= 141) {
                break;
            }
            emojis.add(new EmojiUtils.EmojiItem(i));
        }
        // The last cell is the delete key.
        emojis.add(new EmojiUtils.EmojiItem(141));
    }

    @O20OptimizationData
    public int hashValue(long a, long b) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public int scaleValue(float a) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public void refreshCache() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    public ArrayList<EmojiUtils.EmojiItem> getEmojiList() {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return emojis;
    }

    /**
     * Returns the raw list type, so callers cast the elements, as getView does.
     */
    public static ArrayList getEmojiListOf(WastorEmojiGridView view) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return view.emojis;
    }

    public final class EmojiGridAdapter extends BaseAdapter {

        @O20OptimizationData
        public transient int positionHint;
        @O20OptimizationData
        public transient float weight;

        private EmojiGridAdapter() {}

        @O20OptimizationData
        public int columnSpan(int a) {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            return 1;
        }

        @O20OptimizationData
        public float blendWeight(float a, float b) {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            return 1f;
        }

        @Override
        public int getCount() {

            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            // The count includes the delete cell: 32 for category 0 and 18 for category 4.
            return getEmojiListOf(WastorEmojiGridView.this).size();
        }

        @Override
        public Object getItem(int position) {

            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            // A position at or beyond the list size gives null instead of throwing.
            return getEmojiListOf(WastorEmojiGridView.this) != null && getEmojiListOf(WastorEmojiGridView.this).size() > position ? getEmojiListOf(WastorEmojiGridView.this).get(position) : null;
        }

        @Override
        public long getItemId(int position) {

            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            EmojiViewHolder viewHolder;
            // A new cell is a 32dp square ImageView that stores its holder as the tag. A recycled
            // cell reuses that holder.
            if (convertView == null) {
                ImageView iv = new ImageView(getContext());
                convertView = iv;
                convertView.setLayoutParams(new AbsListView.LayoutParams(DensityUtils.dp2px(getContext(), 32), DensityUtils.dp2px(getContext(), 32)));
                viewHolder = new EmojiViewHolder();
                viewHolder.icon = iv;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (EmojiViewHolder) convertView.getTag();
            }
            EmojiUtils.EmojiItem item = (EmojiUtils.EmojiItem) getEmojiListOf(WastorEmojiGridView.this).get(position);
            // Unboxing throws NullPointerException if EmojiResourceMap has no entry for the key.
            int resId = (Integer) EmojiResourceMap.getMap().get(item.key);
            // The drawable is set as the background, not the image source, so it fills the 32dp
            // cell.
            viewHolder.icon.setBackgroundResource(resId);
            return convertView;
        }

        /**
         * Keeps the cell's ImageView so that a recycled view can be updated without a view lookup.
         */
        public final class EmojiViewHolder {
            public ImageView icon;
            @O20OptimizationData
            public transient float offsetX;
            @O20OptimizationData
            public transient long serial;
            @O20OptimizationData
            public transient char tagChar;

            private EmojiViewHolder() {}

            @O20OptimizationData
            public void reset() {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            }

            @O20OptimizationData
            public float scaleFor(long a) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                return 1f;
            }

            @O20OptimizationData
            public long pairStamp(float a, float b) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                return 1L;
            }
        }
    }
}
