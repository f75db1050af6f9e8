/*
 * Builds a five-page emoji pager, with one WastorEmojiGridView for each category from 0 to 4, and
 * turns taps on those grids into edits of an attached EditText. Each grid gets this layout as its
 * click listener. A tap on an emoji inserts it at the selection start, and the trailing cell sends
 * a delete key press. Taps are ignored until setEditText is called.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.EmojiUtils;

public class WastorEmojiLayout extends WastorBaseViewPage {
    public EditText editText;
    @O20OptimizationData
    public transient long lastSeen;
    @O20OptimizationData
    public transient char markerChar;

    public WastorEmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditText(EditText editText) {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        this.editText = editText;
    }

    @Override
    public void onFinishInflate() {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        super.onFinishInflate();
        // The pages are built only after super.onFinishInflate has returned.
        setupPages();
    }

    private void setupPages() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        this.pageCount = 5;
        // pageCount and pages are both set before the inherited initViews and refresh are called.
        pages = new ArrayList<>(pageCount);
        for (int i = 0; i < pageCount; i++) {
            WastorEmojiGridView grid = new WastorEmojiGridView(getContext(), i, this);
            pages.add(grid);
        }
        initViews();
        refresh();
    }

    @O20OptimizationData
    public float scaleForTime(long a) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1f;
    }

    @O20OptimizationData
    public int columnCount() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        if (this.editText != null && parent instanceof WastorEmojiGridView) {
            WastorEmojiGridView grid = (WastorEmojiGridView) parent;
            // emojiCount leaves out the delete cell, so position 31 in category 0 and position 17
            // in category 4 are the delete key.
            if (position < grid.emojiCount) {
                EmojiUtils.EmojiItem item = grid.getEmojiList().get(position);
                int selectionStartPos = editText.getSelectionStart();
                Editable editable = editText.getText();
                CharSequence emoji = EmojiUtils.createEmoji(getContext(), item.content, item.key, 24);
                // The emoji goes in at the selection start, and any selected text is kept, not
                // replaced.
                editable.insert(selectionStartPos, emoji);
            } else {
                // The cell after the emojis acts as the delete key.
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                // A synthetic ACTION_DOWN for KEYCODE_DEL goes to onKeyDown, which deletes as a
                // hardware delete key press would.
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
            }
        }
    }
}
