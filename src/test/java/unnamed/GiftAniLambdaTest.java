package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wparty.kroom.ui.view.givegift.WastorGiveGiftItem;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;

import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import java.util.stream.IntStream;

import com.miller.parties.Await;
import com.miller.parties.R;

/**
 * Gift effects and combo stack: a gift another member sends in the room (message type 10600) shows its tip, its
 * reward dialog on the receiver's device (category 4) and a combo row of the sender in the gift layout; a combo of 20 then
 * plays its effects of 10 and of 20 over the room in turn, each hiding as it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftAniLambdaTest {

    @Test
    public void roomGiftShowsTipRewardDialogAndComboRow() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("e3-gifted");
        RoomCore core = RoomCore.getInstance();
        // The room takes in events from 3 s after the join.
        Await.until(() -> core.joined);
        RoomActions.Room room = RoomActions.ROOMS.get(core.getRoomInfo().getRidValue());
        int self = core.getSelfUser().getUid();

        String data = "{\"giftId\":7,\"unique\":\"777-rose\",\"giftName\":\"Rose\",\"count\":2,\"uids\":\"" + self + "\",\"category\":4,\"text\":\"Carl sent a Rose\","
                + "\"tipDuration\":5,\"fromUInfo\":{\"uid\":777,\"nick\":\"Carl\"},\"toUInfo\":{\"uid\":" + self + "}}";
        ImServer.send("777", V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8),
                "{\"type\":10600,\"rid\":" + room.rid + "}", null), null, RoomActions.groupId(room), true);

        KRoomFragment fragment = screen.roomFragment;
        Await.until(() -> fragment.giftLayout != null && fragment.giftLayout.getChildCount() == 1);
        WastorGiveGiftItem row = (WastorGiveGiftItem) fragment.giftLayout.getChildAt(0);
        assertEquals("777-rose", row.getCurrentText());
        TextView tip = screen.findViewById(R.id.wastor_gift_tip_panel);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("Carl sent a Rose", tip.getText().toString());
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("GiftRewardHelper") != null);

        // A combo of 20 plays the combo effects of 10 and then of 20 over the room, each hiding as it ends.
        data = "{\"giftId\":7,\"unique\":\"778-rose\",\"giftName\":\"Rose\",\"count\":20,\"giftCount\":20,\"showSeconds\":3,\"uids\":\"" + self
                + "\",\"fromUInfo\":{\"uid\":778,\"nick\":\"Dora\"}}";
        ImServer.send("778", V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8),
                "{\"type\":10600,\"rid\":" + room.rid + "}", null), null, RoomActions.groupId(room), true);

        FrameLayout container = screen.roomFragment.giftContainer;
        Supplier<WastorAnimPlayView> effect = () -> IntStream.range(0, container.getChildCount()).mapToObj(container::getChildAt)
                .filter(WastorAnimPlayView.class::isInstance).map(WastorAnimPlayView.class::cast).findFirst().orElse(null);
        List<String> seen = new CopyOnWriteArrayList<>();
        boolean ended = Await.watchEffect(effect, seen, () -> seen.size() == 2 && !effect.get().isShown());
        assertTrue("effects seen: " + seen, ended);
        assertEquals(List.of("play", "play"), seen);
        Await.leaveRoom();
    }

    /** The combo row's count is drawn as images of the number size, each as wide and as high as that size. */
    @Test
    public void comboNumberImagesKeepTheirSize() {
        GiftBannerBinder binder = new GiftBannerBinder();
        Spanned number = (Spanned) binder.buildNumberBannerByType("20", 0);
        CallbackDrawableSpan[] images = number.getSpans(0, number.length(), CallbackDrawableSpan.class);
        assertEquals(3, images.length);
        for (CallbackDrawableSpan image : images) {
            assertEquals(new Rect(0, 0, binder.numberWidth, binder.numberHeight), image.getDrawable().getBounds());
        }
    }
}
