package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miller.parties.SignedIn;
import android.content.Intent;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.page.chat.WastorChatActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;
import backend.MoreActions;
import backend.RoomActions;
import backend.StartActions;
import com.torlarex.wpty.widgets.banner.WastorBannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Conversation list: a message typed in one user's chat shows in the other user's conversation list and chat; its
 * writer, in a room, is marked so, and her face enters it; of the other writers only one logged in now, not hiding it, shows online.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgListFragmentTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void typedMessageShowsInTheOtherUsersListAndChat() throws Exception {
        int bob = SignedIn.login("fb-conv-bob@example.com");
        int alice = SignedIn.login("fb-conv-alice@example.com");
        // Alice is in her own room.
        int rid = Await.ownRoom(alice);
        RoomActions.ROOMS.get(rid).members.add(alice);
        WastorChatActivity aliceChat = Await.chat(bob);
        aliceChat.inputLayout.editItem.inputField.setText("see you at nine");
        aliceChat.inputLayout.findViewById(R.id.wastor_chat_bottombar_action).performClick();
        Await.until(() -> ImServer.history(String.valueOf(bob), "c2c_" + alice).size() == 1);
        // Three more write to Bob: Carol and Dan logged in on their phones now, Dan hiding that he is online, Erin
        // never logged in.
        for (String name : new String[] {"carol", "dan", "erin"}) {
            int uid = StartActions.register("conv-" + name + "@example.com", null).uid;
            ImServer.send(String.valueOf(uid), V2TIMManager.getMessageManager().createTextMessage(name + " says hi"), String.valueOf(bob), null, false);
            if (!name.equals("erin")) {
                V2TIMManager phone = new V2TIMManager();
                phone.initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
                phone.login(String.valueOf(uid), "sig-" + uid, null);
            }
            if (name.equals("dan")) {
                MoreActions.HIDDEN.put(uid, new java.util.concurrent.ConcurrentHashMap<>(Map.of("online", 1)));
            }
        }

        SignedIn.login("fb-conv-bob@example.com");
        WastorMainActivity main = Robolectric.buildActivity(WastorMainActivity.class, new Intent(
            RuntimeEnvironment.getApplication(), WastorMainActivity.class).putExtra("jump", 2)).setup().get();
        RecyclerView rows = main.getSupportFragmentManager().getFragments().get(0)
            .getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.wastor_listview);
        MsgListAdapter list = (MsgListAdapter) rows.getAdapter();
        Await.until(() -> {
            for (SessionItem row : list.getData()) {
                if (row.userId == alice && "see you at nine".equals(row.body)) {
                    return true;
                }
            }
            return false;
        });
        // The list's first row (the notice row above the conversations) shows whole inside the window.
        assertTrue(Await.wholeInWindow(rows.getChildAt(0)));
        // Once the writers' info comes, which the list asks for as it stops scrolling, Alice's row marks her in a room and
        // only Carol's shows her online; a finger on Alice's face enters that room.
        Await.dragUntil(rows, () -> shown(rows, "see you at nine", R.id.wastor_iv_in_the_room) == View.VISIBLE
            && shown(rows, "carol says hi", R.id.wastor_tv_on_line) == View.VISIBLE
            && shown(rows, "dan says hi", R.id.wastor_tv_on_line) == View.GONE
            && shown(rows, "erin says hi", R.id.wastor_tv_on_line) == View.GONE);
        Await.touch(Await.row(rows, "see you at nine").findViewById(R.id.wastor_msg_list_item_icon));
        Await.roomScreenOpened(rid);

        WastorChatActivity bobChat = Await.chat(alice);
        Await.until(() -> {
            for (V2TIMMessage item : bobChat.chatAdapter.getItems()) {
                if (item.getTextElem() != null && "see you at nine".equals(item.getTextElem().getText())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The visibility of the view in the Messages row that shows the words, or -1 while no row shows them. */
    private static int shown(RecyclerView rows, String words, int id) {
        View row = Await.row(rows, words);
        return row == null ? -1 : row.findViewById(id).getVisibility();
    }

    /** Conversation list: the messages page loads its own banners (type 512) and shows them above the list. */
    @Test
    public void messagePageShowsItsBanners() throws Exception {
        BackendStandIn.STORE.put("banners", List.of(Map.of("type", 512, "title", "Weekend party", "imageUrl", ""),
            Map.of("type", 8, "title", "Square only", "imageUrl", "")));
        SignedIn.login("fb-conv-banner@example.com");
        WastorMainActivity main = Robolectric.buildActivity(WastorMainActivity.class, new Intent(
            RuntimeEnvironment.getApplication(), WastorMainActivity.class).putExtra("jump", 2)).setup().get();
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(0)
            .getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.wastor_listview);
        try {
            Await.until(() -> {
                WastorBannerView banner = ((MsgListAdapter) list.getAdapter()).getHeaderLayout().findViewById(R.id.wastor_bannerView);
                return banner != null && banner.getVisibility() == View.VISIBLE;
            });
        } finally {
            BackendStandIn.STORE.remove("banners");
        }
    }

    /** The conversation menu's list dialog, given a row that is enabled and of the normal style, shows that row. */
    @Test
    public void listDialogShowsAnEnabledRow() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<ListDialogs.Item> items = new ArrayList<>();
        items.add(new ListDialogs.Item("Delete", true, ListDialogs.ListAdapter2.ViewHolder.STYLE_NORMAL, 2));
        BaseDialog menu = ListDialogs.showListDialog(screen, items, null);
        menu.show();
        ShadowLooper.idleMainLooper();
        ListView rows = menu.findViewById(R.id.wastor_list_dialog_lv);
        assertEquals("Delete", ((TextView) rows.getChildAt(0).findViewById(R.id.wastor_list_dialog_item_tv)).getText().toString());
    }
}
