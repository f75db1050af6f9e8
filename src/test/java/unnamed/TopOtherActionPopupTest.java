/*
 * Drives one flow on the room screen: the signed-in user joins their own room, picks the end-event
 * entry from the top bar's menu, and the test checks which address the started web view is given.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Room screen: its other-actions menu (the top bar's "more") offers ending the event, which opens the room party page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class TopOtherActionPopupTest {

    @Test
    public void endEventOfTheTopMenuOpensTheRoomPartyPage() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-top-menu");
        // The menu entry is found by its localized end-event text, read through ResourceUtils.
        Await.topMenuItem(screen, ResourceUtils.getString(R.string.wastor_end_event)).performClick();

        // Await.started gives back the intent that started the web view screen. Its
        // base_webview_url extra must equal WastorConstants.roomPartyUrl.
        Intent page = Await.started(WastorWebViewActivity.class);
        assertEquals(WastorConstants.roomPartyUrl, page.getStringExtra("base_webview_url"));
        // Leaves the joined room at the end of the flow.
        Await.leaveRoom();
    }
}
