package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** C.16 Share / invite to room: the room's share sheet copies the room's invite link, tagged with its channel. */
@RunWith(RobolectricTestRunner.class)
public class InviteSharePresenterTest {

    @Test
    public void copiedInviteLinkNamesTheRoomAndTheInviter() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-sharer");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();

        KRoomPresenter.getInstance().showInvitePopup(screen.getWindow().getDecorView());
        ShadowLooper.idleMainLooper();
        SignedIn.withText(KRoomPresenter.getInstance().invitePopup.getContentView(),
                ResourceUtils.getString(R.string.wastor_copy)).performClick();

        ClipboardManager clipboard = (ClipboardManager) WastorApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        Uri link = Uri.parse(clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(String.valueOf(rid), link.getQueryParameter("rid"));
        assertEquals(String.valueOf(WastorApplication.getInstance().getUid()), link.getQueryParameter("uid"));
        assertEquals("ch_copy_link", link.getQueryParameter("channel"));

        Await.leaveRoom();
    }
}
