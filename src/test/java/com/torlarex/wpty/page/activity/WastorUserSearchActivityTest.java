package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.MoreActions;
import backend.StartActions;

/** User search (I.4): a nick typed and searched lists the matching account; its follow button follows it. */
@RunWith(RobolectricTestRunner.class)
public class WastorUserSearchActivityTest {

    @Test
    public void searchListsMatchingUserAndFollowsIt() throws Exception {
        MoreActions.install();
        StartActions.Account other = StartActions.register("search-other@example.com", null);
        other.nick = "Quetzal Singer";
        int me = SignedIn.login("search-me@example.com");
        WastorUserSearchActivity activity = Robolectric.buildActivity(WastorUserSearchActivity.class).setup().get();

        activity.searchInput.setText("quetzal");
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until(() -> activity.searchAdapter.getItems() != null && activity.searchAdapter.getItems().size() == 1);
        assertEquals(other.uid, activity.searchAdapter.getItem(0).getUidAsInt());
        activity.searchListView.measure(0, 0);
        activity.searchListView.layout(0, 0, 1080, 1920);
        assertTrue(SignedIn.texts(activity.searchListView).contains("Quetzal Singer"));

        // The row's follow button.
        SignedIn.withText(activity.searchListView, activity.getString(R.string.wastor_focus)).performClick();
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(me, java.util.Collections.emptySet()).contains(other.uid));
    }
}
