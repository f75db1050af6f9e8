/*
 * Handles completion of a filter started by typing: hides the loading view, then shows the
 * no-matching-results message when the count is zero and hides it otherwise.
 */
package com.torlarex.wparty.kroom.ui.activity;

import android.widget.Filter;

import com.miller.parties.R;

public final class TextFilterListener implements Filter.FilterListener {

    public final SearchTextWatcher watcher;

    public TextFilterListener(SearchTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onFilterComplete(int count) {
        // Unlike SearchFilterListener, this also hides the loading view, whatever the count.
        watcher.activity.loadingView.hide();
        if (count > 0) {
            watcher.activity.noDataView.hide();
        } else {
            watcher.activity.noDataView.showWithIconAndMessage(0, R.string.wastor_no_matching_results);
        }
    }
}
