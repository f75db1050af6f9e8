package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.page.chat.WastorChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.MoreActions;
import backend.StartActions;

/**
 * User search: a nick typed into the search bar's field (touched first) lists the matching account; its follow
 * button follows it (the row then reads as followed and opens the chat), a tap on its nick opens its profile, and the bar's Clear empties the field.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorUserSearchActivityTest {

    @Test
    public void searchListsMatchingUserAndFollowsIt() throws Exception {
        MoreActions.install();
        StartActions.Account other = StartActions.register("search-other@example.com", null);
        other.nick = "Quetzal Singer";
        int me = SignedIn.login("search-me@example.com");
        WastorUserSearchActivity activity = search("quetzal");
        Await.until(() -> activity.searchAdapter.getItems() != null && activity.searchAdapter.getItems().size() == 1);
        assertEquals(other.uid, activity.searchAdapter.getItem(0).getUidAsInt());
        Await.until(() -> SignedIn.withText(activity.searchListView, "Quetzal Singer") != null);
        assertTrue(Await.wholeInWindow(SignedIn.withText(activity.searchListView, "Quetzal Singer")));
        // The row's follow button stands beside or under the user's own nick, within the row.
        assertTrue(Await.besideOrUnder(Await.row(activity.searchListView, 0), R.id.wastor_nick_layout, R.id.wastor_user_item_action_tv));

        // The row's follow button: the row then reads the private-message word, which opens the chat.
        Await.touch(activity.searchListView, activity.getString(R.string.wastor_focus));
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(me, java.util.Collections.emptySet()).contains(other.uid));
        Await.touch(activity.searchListView, activity.getString(R.string.wastor_private_message_space));
        assertEquals(other.uid, Await.started(WastorChatActivity.class).getIntExtra("opposite_uid", 0));
        Await.touch(activity.searchListView, "Quetzal Singer");
        assertEquals(other.uid, Await.started(WastorUserInfoDetailsActivity.class).getIntExtra("key_uid", 0));

        Await.touch(activity.getWindow().getDecorView(), activity.getString(R.string.wastor_clear));
        assertEquals("", activity.searchInput.getText().toString());
    }

    /** 24 users found, more than a page: the drag to the list's end brings the rest, each once. */
    @Test
    public void dragToTheEndListsEveryFoundUserOnce() throws Exception {
        MoreActions.install();
        Set<Integer> made = new HashSet<>();
        for (int i = 1; i <= 24; i++) {
            StartActions.Account user = StartActions.register("search-paged-" + i + "@example.com", null);
            user.nick = "Paged Quokka " + i;
            made.add(user.uid);
        }
        SignedIn.login("search-paged-me@example.com");
        WastorUserSearchActivity activity = search("quokka");
        Await.until(() -> activity.searchAdapter.getDataCount() >= 20);
        Await.dragUntil(activity.searchListView, () -> activity.searchAdapter.getDataCount() >= made.size());
        List<Integer> shown = new ArrayList<>();
        activity.searchAdapter.getItems().forEach(user -> shown.add(user.getUidAsInt()));
        assertEquals(shown.toString(), made, new HashSet<>(shown));
        assertEquals(shown.toString(), made.size(), shown.size());
    }

    /** The search screen, the words typed into its bar's field (touched first) and searched. */
    private static WastorUserSearchActivity search(String words) {
        WastorUserSearchActivity activity = Robolectric.buildActivity(WastorUserSearchActivity.class).setup().get();
        Await.search(activity.searchInput, words);
        return activity;
    }
}
