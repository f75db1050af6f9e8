/*
 * Runs when a typing-driven filter finishes. Any match hides the no-data view; zero matches shows
 * it with the no-matching-results message and icon argument 0.
 */
package com.torlarex.wparty.kroom.ui.activity;

import android.widget.Filter;

import com.miller.parties.R;

public final class SelectedTextFilterListener implements Filter.FilterListener {
    public final SelectedSearchTextWatcher watcher;

    public SelectedTextFilterListener(SelectedSearchTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onFilterComplete(int count) {
        if (count > 0) {
            watcher.activity.noDataView.hide();
        } else {
            watcher.activity.noDataView.showWithIconAndMessage(0, R.string.wastor_no_matching_results);
        }
    }
}
