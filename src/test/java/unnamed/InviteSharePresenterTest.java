package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorShareToFriendsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Share / invite to room: the room screen's share button opens the share grid, whose targets reach their shares: copy copies the room's invite link, tagged with its channel; the friends target opens the share-to-friends screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class InviteSharePresenterTest {

    /** The room screen goes after each test as its destroy has it (KRoomFragment.onDestroy), and its share panel with it. */
    @After
    public void closeRoomScreen() {
        KRoomPresenter.getInstance().onDestroy();
    }

    @Test
    public void copiedInviteLinkNamesTheRoomAndTheInviter() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-sharer");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();

        screen.findViewById(R.id.kroom_frag_share).performClick();
        ShadowLooper.idleMainLooper();
        View copy = SignedIn.withText(KRoomPresenter.getInstance().invitePopup.getContentView(), ResourceUtils.getString(R.string.wastor_copy));
        ((View) copy.getParent()).performClick();

        ClipboardManager clipboard = (ClipboardManager) WastorApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        Uri link = Uri.parse(clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(String.valueOf(rid), link.getQueryParameter("rid"));
        assertEquals(String.valueOf(WastorApplication.getInstance().getUid()), link.getQueryParameter("uid"));
        assertEquals("ch_copy_link", link.getQueryParameter("channel"));

        Await.leaveRoom();
    }

    /** A finger on the room's share button, then on the friends target: the share-to-friends screen opens with the room's card. */
    @Test
    public void friendsTargetOpensTheShareToFriendsScreenWithTheRoom() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-friends-sharer");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();

        Await.touch(screen.findViewById(R.id.kroom_frag_share));
        Await.touch(KRoomPresenter.getInstance().invitePopup.getContentView(), ResourceUtils.getString(R.string.wastor_share_friend));

        // The screen gets its intent as the system hands it over: written to a parcel and read back.
        Parcel parcel = Parcel.obtain();
        Await.started(WastorShareToFriendsActivity.class).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        delivered.setExtrasClassLoader(RoomProfile.class.getClassLoader());
        RoomProfile card = (RoomProfile) delivered.getSerializableExtra("extra_room");
        assertEquals(rid, card.getRidValue());

        Await.leaveRoom();
    }

    /** Without Snapchat on the phone, a finger on the room share panel's Snapchat target shows its "not installed" words. */
    @Test
    public void snapchatTargetWithoutTheAppSaysItIsNotInstalled() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-snapchat-sharer");

        Await.touch(screen.findViewById(R.id.kroom_frag_share));
        ShadowToast.reset();
        Await.touch(KRoomPresenter.getInstance().invitePopup.getContentView(), ResourceUtils.getString(R.string.wastor_rooms_share_snapchat));

        Await.until(() -> ResourceUtils.getString(R.string.wastor_snapchat_uninstalled).equals(ShadowToast.getTextOfLatestToast()));

        Await.leaveRoom();
    }
}
