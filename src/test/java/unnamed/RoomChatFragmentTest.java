package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.page.chat.PrivateChatFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** In-room private chat: in the room, the chat button opens the chat panel, which lists the user's conversations; the panel's window spans the screen's width with its first row whole inside; one opens as a private chat with its messages, and a reply is typed and sent from it, the room staying joined; the reply and the next message that arrives show in it; the open chat's follow word follows the partner; the chat's back (an image) returns to the list and the list's close closes the panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class RoomChatFragmentTest {

    @Test
    public void chatPanelOpensAConversationWithoutLeavingTheRoom() throws Exception {
        int guest = SignedIn.login("g-roomchat-guest");
        int host = SignedIn.login("g-roomchat-host");
        ImServer.send(String.valueOf(guest), V2TIMManager.getMessageManager().createTextMessage("meet me on mic"),
                String.valueOf(host), null, false);
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-roomchat-host");

        Await.touch(screen.findViewById(R.id.kroom_frag_chat));
        RoomChatFragment panel = KRoomPresenter.getInstance().chatFragment;
        View[] body = new View[1];
        Await.until(() -> panel.getView() != null && (body[0] = SignedIn.withText(panel.getView(), "meet me on mic")) != null);
        View row = body[0];
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(Await.wholeInWindow(((RecyclerView) row.getParent()).getChildAt(0)));
        View window = panel.getDialog().getWindow().getDecorView();
        assertEquals(window.getResources().getDisplayMetrics().widthPixels, window.getWidth());
        // The list shows its close as an image whole in the window, the open chat its back.
        assertTrue(panel.closeButton.getDrawable() != null && Await.wholeInWindow(panel.closeButton));
        Await.touch(row);
        Await.until(() -> {
            Fragment shown = panel.getChildFragmentManager().findFragmentById(R.id.wastor_flroot);
            if (!(shown instanceof PrivateChatFragment) || ((PrivateChatFragment) shown).adapter == null) {
                return false;
            }
            for (V2TIMMessage item : ((PrivateChatFragment) shown).adapter.getItems()) {
                if (item.getTextElem() != null && "meet me on mic".equals(item.getTextElem().getText())) {
                    return true;
                }
            }
            return false;
        });
        // The reply, typed and sent through the panel's text field and send, reaches the guest.
        PrivateChatFragment chat = (PrivateChatFragment) panel.getChildFragmentManager().findFragmentById(R.id.wastor_flroot);
        // The chat takes a reply once the partner's profile, fetched as it opens, has come (before that its send drops
        // the text); the IM history shows sooner.
        Await.until(() -> chat.relation != null);
        assertTrue(Await.wholeInWindow(chat.inputLayout.editItem.inputField) && Await.wholeInWindow(chat.inputLayout.actionButton));
        chat.inputLayout.editItem.inputField.setText("on my way");
        Await.touch(chat.inputLayout.actionButton);
        Await.until(() -> ImServer.history(String.valueOf(guest), "c2c_" + host).stream()
                .anyMatch(m -> m.getTextElem() != null && "on my way".equals(m.getTextElem().getText())));
        // The reply sent and the guest's next message show in the open conversation.
        ImServer.send(String.valueOf(guest), V2TIMManager.getMessageManager().createTextMessage("see you"), String.valueOf(host), null, false);
        Await.until(() -> SignedIn.withText(chat.recyclerView, "on my way") != null && SignedIn.withText(chat.recyclerView, "see you") != null);
        assertTrue(RoomCore.getInstance().isRoomJoined());
        assertTrue(panel.backButton.getDrawable() != null && Await.wholeInWindow(panel.backButton));
        Await.until(() -> HttpClient.client().dispatcher().runningCallsCount() == 0);
        Await.touch(panel.backButton);
        Await.until(() -> panel.getChildFragmentManager().findFragmentById(R.id.wastor_flroot) instanceof ChatListFragment && panel.closeButton.isShown());
        Await.touch(panel.closeButton);
        Await.until(() -> !panel.isAdded());
        KRoomPresenter.getInstance().releaseChat();
        Await.leaveRoom();
    }

    @Test
    public void followWordInAnOpenChatFollowsThePartner() throws Exception {
        int guest = SignedIn.login("g-roomfollow-guest");
        int host = SignedIn.login("g-roomfollow-host");
        ImServer.send(String.valueOf(guest), V2TIMManager.getMessageManager().createTextMessage("follow me"),
                String.valueOf(host), null, false);
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-roomfollow-host");
        Await.touch(screen.findViewById(R.id.kroom_frag_chat));
        RoomChatFragment panel = KRoomPresenter.getInstance().chatFragment;
        View[] body = new View[1];
        Await.until(() -> panel.getView() != null && (body[0] = SignedIn.withText(panel.getView(), "follow me")) != null);
        Await.touch(body[0]);
        // A finger on the open chat's follow word follows the guest: the word goes and the chat says so.
        Await.until(() -> panel.followView.isShown() && HttpClient.client().dispatcher().runningCallsCount() == 0);
        ShadowToast.reset();
        Await.touch(panel.followView);
        Await.until(() -> panel.followView.getVisibility() == View.GONE);
        assertEquals(panel.getString(R.string.wastor_focus_success), ShadowToast.getTextOfLatestToast());
        KRoomPresenter.getInstance().releaseChat();
        Await.leaveRoom();
    }
}
