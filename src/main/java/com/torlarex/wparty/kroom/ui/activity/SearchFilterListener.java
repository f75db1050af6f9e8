/*
 * Receives the match count from a search-action filter and shows the activity's
 * no-matching-results message when nothing matched, hiding it otherwise.
 */
package com.torlarex.wparty.kroom.ui.activity;

import android.widget.Filter;

import com.miller.parties.R;

public final class SearchFilterListener implements Filter.FilterListener {

    public final SearchEditorActionListener owner;

    public SearchFilterListener(SearchEditorActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFilterComplete(int count) {
        // A count of zero falls to the message branch.
        if (count > 0) {
            owner.activity.noDataView.hide();
        } else {
            owner.activity.noDataView.showWithIconAndMessage(0, R.string.wastor_no_matching_results);
        }
    }
}
