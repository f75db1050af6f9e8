package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import backend.MoreActions;
import backend.RoomActions;
import backend.StartActions;

/** Friends page: lists the users who follow the user back, and a nick search keeps the matching friend; a friend in a room is marked so, and his face enters it. */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendsFragmentTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void listsMutualFollowsAndSearchesThemByNick() throws Exception {
        MoreActions.install();
        StartActions.Account ana = StartActions.register("friends-ana@example.com", null);
        ana.nick = "Anacaona";
        StartActions.Account bo = StartActions.register("friends-bo@example.com", null);
        bo.nick = "Bolivar";
        StartActions.Account fan = StartActions.register("friends-fan@example.com", null);
        fan.nick = "Only A Fan";
        // Bolivar is in his own room.
        int rid = Await.ownRoom(bo.uid);
        RoomActions.ROOMS.get(rid).members.add(bo.uid);
        int me = SignedIn.login("friends-me@example.com");
        MoreActions.FOLLOWS.put(me, Collections.synchronizedSet(new LinkedHashSet<>(Arrays.asList(ana.uid, bo.uid))));
        MoreActions.FOLLOWS.put(ana.uid, Collections.synchronizedSet(new LinkedHashSet<>(Collections.singleton(me))));
        MoreActions.FOLLOWS.put(bo.uid, Collections.synchronizedSet(new LinkedHashSet<>(Collections.singleton(me))));
        MoreActions.FOLLOWS.put(fan.uid, Collections.synchronizedSet(new LinkedHashSet<>(Collections.singleton(me))));

        SearchFriendsFragment friends = friendPage();
        RecyclerView list = friends.requireView().findViewById(R.id.wastor_listview);
        Await.until(() -> SignedIn.withText(list, "Anacaona") != null && SignedIn.withText(list, "Bolivar") != null);
        assertEquals(null, SignedIn.withText(list, "Only A Fan"));

        EditText search = friends.requireView().findViewById(R.id.wastor_search_focus_friend_edittext);
        // A letter typed and taken back before any search leaves both friends listed.
        search.setText("b");
        search.setText("");
        assertEquals(2, ((FriendsAdapter) list.getAdapter()).getDataCount());
        search.setText("boli");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until(() -> SignedIn.withText(list, "Bolivar") != null && SignedIn.withText(list, "Anacaona") == null);
        // The found friend's row, bound again and under the tab's search box, shows whole inside the window.
        assertTrue(Await.wholeInWindow(list.getChildAt(0)));
        // His row marks him in a room, and a finger on his face enters that room.
        assertEquals(View.VISIBLE, Await.row(list, "Bolivar").findViewById(R.id.wastor_iv_in_the_room).getVisibility());
        Await.touch(Await.row(list, "Bolivar").findViewById(R.id.wastor_user_item_head));
        Await.roomScreenOpened(rid);
    }

    /** 20 friends dragged to the end (page 2 empty), 3 more made, away to Messages and back: the page loaded again from 0 asks for its next page at its end, and lists the 23, each once. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void friendPageLoadedAgainBringsTheFriendsMadeMeanwhile() throws Exception {
        MoreActions.install();
        List<Integer> made = new ArrayList<>();
        for (int i = 1; i <= 23; i++) {
            made.add(StartActions.register("friends-again-" + i + "@example.com", null).uid);
            StartActions.ACCOUNTS.get("friends-again-" + i + "@example.com").nick = "Friend made again with a long nick " + i;
        }
        int me = SignedIn.login("friends-again-me@example.com");
        MoreActions.FOLLOWS.put(me, Collections.synchronizedSet(new LinkedHashSet<>(made)));
        made.subList(0, 20).forEach(uid -> MoreActions.FOLLOWS.put(uid, Collections.synchronizedSet(new LinkedHashSet<>(Collections.singleton(me)))));
        SearchFriendsFragment friends = friendPage();
        RecyclerView list = friends.requireView().findViewById(R.id.wastor_listview);
        FriendsAdapter adapter = (FriendsAdapter) list.getAdapter();
        MutableLiveData<SearchResult> pages = new ViewModelProvider(friends).get(SearchViewModel.class).getFriendPage();
        Await.until(() -> adapter.getDataCount() >= 20);
        // A friend's long nick wraps within the row: its Private message stands beside or under the nick, whole in the window.
        View first = Await.row(list, 0);
        assertTrue(Await.besideOrUnder(first, R.id.wastor_nick_layout, R.id.wastor_user_item_action_tv) && Await.wholeInWindow(first.findViewById(R.id.wastor_user_item_action_tv)));
        Await.dragUntil(list, () -> pages.getValue() != null && pages.getValue().getCode() == 20 && pages.getValue().getItems().isEmpty());
        made.subList(20, 23).forEach(uid -> MoreActions.FOLLOWS.put(uid, Collections.synchronizedSet(new LinkedHashSet<>(Collections.singleton(me)))));

        MessageFragment tab = (MessageFragment) friends.getParentFragment();
        Await.touch(tab.requireView(), friends.getString(R.string.wastor_news));
        Await.until(() -> tab.getViewPager().getCurrentItem() == 0 && !friends.isResumed());
        Await.touch(tab.requireView(), friends.getString(R.string.wastor_friend));
        Await.until(() -> tab.getViewPager().getCurrentItem() == 1 && friends.isResumed());
        Await.dragUntil(list, () -> adapter.getDataCount() >= made.size());
        List<Integer> shown = new ArrayList<>();
        adapter.items.forEach(user -> shown.add(user.uid));
        assertEquals(shown.toString(), new HashSet<>(made), new HashSet<>(shown));
        assertEquals(shown.toString(), made.size(), shown.size());
    }

    /** The home screen opened on its Messages tab, its Friend page tapped, once that page shows. */
    private static SearchFriendsFragment friendPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorMainActivity.class).putExtra("jump", 2);
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        MessageFragment tab = (MessageFragment) activity.getSupportFragmentManager().findFragmentByTag("message");
        Await.until(() -> tab.getView() != null && tab.getFragments().size() == 2);
        ((View) SignedIn.withText(tab.requireView(), activity.getString(R.string.wastor_friend)).getParent()).performClick();
        SearchFriendsFragment friends = (SearchFriendsFragment) tab.getFragments().get(1);
        Await.until(() -> tab.getViewPager().getCurrentItem() == 1 && friends.isResumed());
        return friends;
    }
}
