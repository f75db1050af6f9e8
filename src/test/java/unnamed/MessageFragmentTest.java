package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wpty.page.activity.WastorUserSearchActivity;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;

import backend.BackendStandIn;
import backend.StartActions;
import com.torlarex.wparty.dynamic.ui.activity.MoreMenuTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Messages tab: the news and friends pages, opening on news, whose list shows a row per conversation held, a new
 * message's row at once, and each row's user name once a drag settles; a tap on the friends title shows friends; search
 * opens user search. The Family notice and Roam message rows (the official message, a comment on my moment) stay, once
 * each, through each reload of the list; a newer notice moves into its row, and a tap on the row clears its count.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class MessageFragmentTest {

    @Test
    public void showsNewsAndFriendsPagesAndOpensSearch() throws Exception {
        int me = SignedIn.login("home-msgtab@example.com");
        int usid = MoreMenuTest.publish("150", "tea on the balcony");
        int carol = SignedIn.login("home-msgtab-carol@example.com");
        // Carol comments on my moment (the Roam message row), and an official message is out (the Family notice row).
        AtomicBoolean commented = new AtomicBoolean();
        HttpClient.post(ApiRequests.CommentApi.addComment(usid, 0, "lovely view", me), (HttpClient.Listener) (code, data, request, extra) -> commented.set(true));
        Await.until(commented::get);
        BackendStandIn.STORE.put("officialMsgs", List.of(Map.of("content", "Family meets at nine", "time", System.currentTimeMillis() / 1000)));
        int dave = SignedIn.login("home-msgtab-dave@example.com");
        StartActions.ACCOUNTS.get("home-msgtab-carol@example.com").nick = "Carol Tab";
        StartActions.ACCOUNTS.get("home-msgtab-dave@example.com").nick = "Dave Tab";
        SignedIn.login("home-msgtab@example.com");
        ImServer.send(String.valueOf(carol), V2TIMManager.getMessageManager().createTextMessage("hi from " + carol), String.valueOf(me), null, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorMainActivity.class).putExtra("jump", 2);
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        MessageFragment tab = (MessageFragment) activity.getSupportFragmentManager().findFragmentByTag("message");
        Await.until(() -> tab.getView() != null && tab.getFragments().size() == 2 && tab.getFragments().get(0).isResumed());
        assertTrue(tab.getFragments().get(0) instanceof MsgListFragment);
        assertEquals(0, tab.getViewPager().getCurrentItem());
        RecyclerView list = tab.getFragments().get(0).requireView().findViewById(R.id.wastor_listview);
        Await.until(() -> Await.row(list, "hi from " + carol) != null && notices(list, "Family meets at nine", "lovely view"));
        BackendStandIn.STORE.remove("officialMsgs");
        // A message that comes while the list shows gets its row at once, without a second one; the list reloaded
        // keeps the notice rows.
        ImServer.send(String.valueOf(dave), V2TIMManager.getMessageManager().createTextMessage("hi from " + dave), String.valueOf(me), null, false);
        Await.until(() -> Await.row(list, "hi from " + dave) != null);
        assertTrue(notices(list, "Family meets at nine", "lovely view"));
        // A drag that settles fetches the rows' users: each conversation row ends with its user's name.
        Await.retried(() -> {
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 900, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 600, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 500, 600, 0));
        }, () -> {
            View carolRow = Await.row(list, "hi from " + carol);
            View daveRow = Await.row(list, "hi from " + dave);
            return carolRow != null && SignedIn.texts(carolRow).contains("Carol Tab")
                    && daveRow != null && SignedIn.texts(daveRow).contains("Dave Tab");
        });
        assertTrue(notices(list, "Family meets at nine", "lovely view"));
        // Carol's row reads as one: her message's time and unread count stand beside or under her name, apart from each other.
        View carolRow = Await.row(list, "hi from " + carol);
        Rect time = new Rect();
        Rect unread = new Rect();
        carolRow.findViewById(R.id.wastor_msg_list_item_time).getGlobalVisibleRect(time);
        carolRow.findViewById(R.id.wastor_msg_list_item_unread).getGlobalVisibleRect(unread);
        time.inset(-1, -1);
        assertTrue(Await.besideOrUnder(carolRow, R.id.wastor_nick_layout, R.id.wastor_msg_list_item_time)
                && Await.besideOrUnder(carolRow, R.id.wastor_nick_layout, R.id.wastor_msg_list_item_unread) && !Rect.intersects(time, unread));

        List<String> texts = SignedIn.texts(tab.requireView());
        assertTrue(texts.contains(activity.getString(R.string.wastor_news)));
        ((android.view.View) SignedIn.withText(tab.requireView(), activity.getString(R.string.wastor_friend)).getParent()).performClick();
        Await.until(() -> tab.getViewPager().getCurrentItem() == 1 && tab.getFragments().get(1).isResumed());
        assertTrue(tab.getFragments().get(1) instanceof SearchFriendsFragment);
        // A newer official message shows in the Family notice row, still one row, once the news page shows again.
        BackendStandIn.STORE.put("officialMsgs", List.of(Map.of("content", "Family meets at ten", "time", System.currentTimeMillis() / 1000 + 60)));
        ((View) SignedIn.withText(tab.requireView(), activity.getString(R.string.wastor_news)).getParent()).performClick();
        Await.until(() -> tab.getViewPager().getCurrentItem() == 0 && notices(list, "Family meets at ten", "lovely view"));
        BackendStandIn.STORE.remove("officialMsgs");
        // A tap on it opens the official messages and clears its unread count in place.
        Await.row(list, "Family notice").performClick();
        assertEquals(WastorWebViewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Await.until(() -> !SignedIn.texts(Await.row(list, "Family notice")).contains("1") && notices(list, "Family meets at ten", "lovely view"));

        tab.requireView().findViewById(R.id.wastor_iv_serach).performClick();
        assertEquals(WastorUserSearchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The list shows one Family notice row with the official message and one Roam message row with the comment. */
    private static boolean notices(RecyclerView list, String official, String comment) {
        View family = Await.row(list, "Family notice");
        View roam = Await.row(list, "Roam message");
        return family != null && SignedIn.texts(family).contains(official) && roam != null && SignedIn.texts(roam).contains(comment)
                && SignedIn.texts(list).stream().filter(t -> t.equals("Family notice") || t.equals("Roam message")).count() == 2;
    }
}
