/*
 * Re-filters the activity's music adapter after every edit of the search field, once the change is
 * applied, and reports completion to a TextFilterListener; the before-change and during-change
 * callbacks do nothing.
 */
package com.torlarex.wparty.kroom.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {

    public final WastorSelectBgmActivity activity;

    public SearchTextWatcher(WastorSelectBgmActivity activity) {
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
        activity.musicAdapter.getFilter().filter(s, new TextFilterListener(this));
    }
}
