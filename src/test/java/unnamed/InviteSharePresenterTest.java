package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** C.16 Share / invite to room: the room screen's share button opens the share grid, whose copy target copies the room's invite link, tagged with its channel. */
@RunWith(RobolectricTestRunner.class)
public class InviteSharePresenterTest {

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
}
