package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** C.2 Room screen: its other-actions menu (the top bar's "more") offers ending the event, which opens the room party page. */
@RunWith(RobolectricTestRunner.class)
public class TopOtherActionPopupTest {

    @Test
    public void endEventOfTheTopMenuOpensTheRoomPartyPage() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-top-menu");
        screen.findViewById(R.id.kroom_frag_top_other).performClick();
        ShadowLooper.idleMainLooper();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView items = menu.findViewById(R.id.wastor_recyclerview);
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1920);
        View end = SignedIn.withText(menu, ResourceUtils.getString(R.string.wastor_end_event));
        while (end.getParent() != items) {
            end = (View) end.getParent();
        }
        end.performClick();

        Intent page = Await.started(WastorWebViewActivity.class);
        assertEquals(WastorConstants.roomPartyUrl, page.getStringExtra("base_webview_url"));
        Await.leaveRoom();
    }
}
