/*
 * When the keyboard's search action fires, hides the keyboard and filters the activity's music
 * adapter by the typed text, passing a SearchFilterListener that updates the empty-result view
 * once filtering finishes.
 */
package com.torlarex.wparty.kroom.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import unnamed.InputUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final WastorSelectBgmActivity activity;

    public SearchEditorActionListener(WastorSelectBgmActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputUtils.hideKeyboard(activity.searchEditText);
            activity.musicAdapter.getFilter().filter(activity.searchEditText.getText(), new SearchFilterListener(this));
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
