/*
 * Handles the search key on the activity's search field: it asks InputUtils to hide the keyboard,
 * then filters the playlist adapter by the current text with a listener that toggles the empty
 * view.
 */
package com.torlarex.wparty.kroom.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import unnamed.InputUtils;

public final class SelectedSearchEditorActionListener implements TextView.OnEditorActionListener {
    public final WastorSelectedBgmActivity activity;

    public SelectedSearchEditorActionListener(WastorSelectedBgmActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputUtils.hideSoftInput(activity.searchInput);
            activity.playlistAdapter.getFilter().filter(activity.searchInput.getText(),
                    new SelectedSearchFilterListener(this));
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false;
    }
}
