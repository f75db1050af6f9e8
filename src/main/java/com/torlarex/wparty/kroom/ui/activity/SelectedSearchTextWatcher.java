/*
 * Refilters the playlist adapter after every edit of the search field, so results follow typing.
 * Only afterTextChanged acts; the two other callbacks are left empty.
 */
package com.torlarex.wparty.kroom.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

public final class SelectedSearchTextWatcher implements TextWatcher {
    public final WastorSelectedBgmActivity activity;

    public SelectedSearchTextWatcher(WastorSelectedBgmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A fresh SelectedTextFilterListener is made for each edit, and it shows or hides the
        // empty view once that filter run ends.
        activity.playlistAdapter.getFilter().filter(s, new SelectedTextFilterListener(this));
    }
}
