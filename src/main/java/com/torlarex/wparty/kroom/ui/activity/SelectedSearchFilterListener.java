/*
 * Runs when a filter started by the search key finishes. Any match hides the no-data view; zero
 * matches shows it with the no-matching-results message and icon argument 0.
 */
package com.torlarex.wparty.kroom.ui.activity;

import android.widget.Filter;

import com.miller.parties.R;

public final class SelectedSearchFilterListener implements Filter.FilterListener {
    public final SelectedSearchEditorActionListener listener;

    public SelectedSearchFilterListener(SelectedSearchEditorActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFilterComplete(int count) {
        if (count > 0) {
            listener.activity.noDataView.hide();
        } else {
            listener.activity.noDataView.showWithIconAndMessage(0, R.string.wastor_no_matching_results);
        }
    }
}
