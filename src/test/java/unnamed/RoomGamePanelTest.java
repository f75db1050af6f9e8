package unnamed;

// The room screen's game column (RoomGamePanel) shows the rocket, turntable, lucky-777 and lucky-bag entrances the room server pushes, and its top the activity entrance; the heartbeat mode's panel runs a round.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wparty.kroom.ui.view.WastorRocketView;
import com.torlarex.wparty.kroom.ui.view.WastorRoomUserQueueView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import backend.GiftShopActions;
import backend.RoomActions;
import backend.RoomFeatureActions;
import backend.StartActions;

/**
 * In a joined room, the rocket push (14001) shows the rocket entrance with its level in the room screen's game column,
 * and the turntable (11403) and lucky-777 (11402) pushes, status 1, inflate their entrances there; all sit in the fold column.
 * The activity status push (11900) of a running themed activity shows the activity entrance ("In preview") in the top bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class RoomGamePanelTest {

    @Test
    public void rocketAndTurntablePushesShowTheirEntrancesInTheGameColumn() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("c21-panel");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        push(room, 14001, "{\"rocketSwitch\":1,\"level\":2,\"percentage\":40,\"surplus\":30}");
        push(room, 11403, "{\"status\":1,\"jumpUrl\":\"app://magicBox\",\"ratio\":1.5}");
        push(room, 11402, "{\"status\":1,\"jumpUrl\":\"app://gotoGame\",\"ratio\":2,\"bingo\":7,\"balance\":70}");
        push(room, 11900, "{\"status\":1,\"themeType\":13,\"actId\":\"7\",\"topic\":\"Spring\"}");

        WastorRocketView rocket = screen.findViewById(R.id.wastor_vsRocket);
        Await.until(() -> rocket.getVisibility() == View.VISIBLE && screen.findViewById(R.id.wastor_vsTurntable) == null
                && screen.findViewById(R.id.wastor_vsLucky777) == null);
        assertEquals(View.VISIBLE, rocket.levelText.getVisibility());
        View fold = screen.findViewById(R.id.wastor_layoutGameFold);
        KRoomFragment fragment = Await.find(screen.getSupportFragmentManager(), KRoomFragment.class);
        View turntable = ((RoomGamePanel) fragment.gamePanel).getTurntableView().getContentView();
        assertTrue(turntable.isShown());
        assertEquals(fold, turntable.getParent());
        View lucky = ((RoomGamePanel) fragment.gamePanel).getLuckyView().getContentView();
        assertTrue(lucky.isShown());
        assertEquals(fold, lucky.getParent());
        Await.until(() -> screen.findViewById(R.id.wastor_vsTopActi) == null);
        TextView activity = (TextView) ((RoomGamePanel) fragment.gamePanel).getTopActivityView();
        assertTrue(activity.isShown());
        assertEquals(screen.getString(R.string.wastor_in_preview), activity.getText().toString());
        // The notice lies whole beside the online users' strip (its count) and the menu "⋯", over neither.
        View queue = screen.findViewById(R.id.kroom_frag_user_queue);
        View more = screen.findViewById(R.id.kroom_frag_top_other);
        for (View control : new View[] {activity, ((WastorRoomUserQueueView) queue).countView, more}) {
            assertTrue(Await.wholeInWindow(control));
        }
        assertFalse(Rect.intersects(inWindow(activity), inWindow(queue)) || Rect.intersects(inWindow(activity), inWindow(more))
                || Rect.intersects(inWindow(queue), inWindow(more)));
        Await.leaveRoom();
    }

    /** With the rocket and the turntable in the game column, the arrow folds it to the rocket and unfolds it to both again. */
    @Test
    public void arrowFoldsAndUnfoldsTheGameColumn() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("b27-fold");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        push(room, 14001, "{\"rocketSwitch\":1,\"level\":2,\"percentage\":40,\"surplus\":30}");
        push(room, 11403, "{\"status\":1,\"jumpUrl\":\"app://magicBox\",\"ratio\":1.5}");
        ViewGroup fold = screen.findViewById(R.id.wastor_layoutGameFold);
        View rocket = screen.findViewById(R.id.wastor_vsRocket);
        KRoomFragment fragment = Await.find(screen.getSupportFragmentManager(), KRoomFragment.class);
        Await.until(() -> ((RoomGamePanel) fragment.gamePanel).getTurntableView() != null && fold.getChildAt(0).getHeight() > 0);
        View turntable = ((RoomGamePanel) fragment.gamePanel).getTurntableView().getContentView();
        Await.until(() -> rocket.getHeight() > 0 && turntable.getHeight() > 0
                && fold.getHeight() >= fold.getChildAt(0).getHeight() + rocket.getHeight() + turntable.getHeight());
        fold.getChildAt(0).performClick(); // the arrow
        Await.until(() -> rocket.getHeight() > 0 && turntable.getHeight() == 0 && fold.getChildAt(0).getRotation() == 180f);
        fold.getChildAt(0).performClick(); // the arrow, turned over (a touch at its unturned place would miss it)
        Await.until(() -> rocket.getHeight() > 0 && turntable.getHeight() > 0
                && fold.getHeight() >= fold.getChildAt(0).getHeight() + rocket.getHeight() + turntable.getHeight());
        Await.leaveRoom();
    }

    private static Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The lucky bag push (11400) shows the room's lucky-bag badge with the bags left; a tap, its countdown over, opens the bag. */
    @Test
    public void luckyBagPushShowsTheBadgeAndATapOpensTheBag() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("e7-badge");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        GiftShopActions.putLuckyBag(8802, 4242, "Generous", 80, 2);
        push(room, 11400, "{\"bagNum\":2,\"bid\":8802,\"prizeType\":1,\"surplus\":0}");

        View badge = screen.findViewById(R.id.kroom_frag_lucky_bag);
        TextView count = screen.findViewById(R.id.wastor_tvLuckyBagCount);
        Await.until(() -> badge.isShown() && "2".equals(count.getText().toString()));
        FastClickChecker.isFastClick(-1); // a tap of another test, on another clock, is not this one's double tap
        badge.performClick();
        Await.until(() -> LuckyBagDialog.getInstance() != null && LuckyBagDialog.getInstance().getView() != null);
        LuckyBagDialog.getInstance().dismiss();
        RoomCore.getInstance().leaveRoom("exit");
        Await.until(() -> Dispatcher.getCurrentRoom() == null && LuckyBagDialog.getInstance() == null);
    }

    /**
     * Switched to heartbeat from the room's tools sheet, the room runs the heartbeat mode, whose panel (host seat and
     * step bar) shows at once in a band above the seat grid, each control whole in the window, and its heart and words over
     * no seat (a guest on seat 3); its game description opens
     * the game's page. With a guest and the owner on the first pair of seats, the panel's next
     * step, confirmed, moves the round to the choice, and again to the confessions: the pair is matched (its seats marked)
     * and its result card shows the pair's charm. The panel's close, touched and confirmed, turns the room back to the chat party.
     */
    @Test
    public void heartbeatSwitchShowsThePanelAndItsCloseEndsTheMode() throws Exception {
        RoomFeatureActions.install();
        RoomFeatureActions.addMode(8, "Heartbeat");
        // The room's confirm dialog, kept once hidden and shown again, is the one of this test's room screen.
        KRoomPresenter.getInstance().customConfirmDialog = null;
        int guest = SignedIn.login("g1-heartbeat-guest");
        // A guest whose name fills seat 3, its badge at the seat's edge by the middle of the grid.
        int third = SignedIn.login("g1-heartbeat-third");
        StartActions.ACCOUNTS.get("g1-heartbeat-third").nick = "Tessa Marigold";
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g1-heartbeat");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        RoomActions.ROOMS.get(rid).seats[1] = guest;
        RoomActions.ROOMS.get(rid).seats[2] = third;
        RoomActions.addGift(rid, WastorApplication.getInstance().getUid(), guest, 520);
        Await.takeSeat(0);
        Await.until(() -> RoomCore.getInstance().getSeatList().stream().filter(s -> s != null && s.getMicSlot() != null).count() == 3);

        Await.switchRoomMode(8);
        Await.until(() -> RoomCore.getInstance().getMode() instanceof HeartbeatMode
                && screen.findViewById(R.id.wastor_tvStep1) != null);
        HeartbeatPanel panel = (HeartbeatPanel) ((HeartbeatMode) RoomCore.getInstance().getMode()).panel;
        assertTrue(panel.step1Text.isShown());
        assertNotEquals(panel.step1Text.getCurrentTextColor(), panel.step2Text.getCurrentTextColor()); // the round's step stands out
        // The screen draws the seat grid (all eight seats laid out): the panel lays a bar over each pair of seats.
        RecyclerView seats = screen.findViewById(R.id.kroom_frag_seat_list);
        Await.row(seats, 7);
        seats.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        assertEquals(4, panel.progressViews.size());
        // The owner's badge (no number) keeps its shape's size, as the guest's numbered one of the same size does; so the
        // seat row that the bars were laid from keeps its height.
        TextView ownerBadge = Await.row(seats, 0).findViewById(R.id.wastor_tv_room_identity);
        assertEquals(((TextView) Await.row(seats, 1).findViewById(R.id.wastor_tv_room_identity)).getHeight(), ownerBadge.getHeight());
        int pairHeight = Await.row(seats, 0).getHeight();
        assertEquals(screen.findViewById(R.id.wastor_rlSeat), panel.seatView.getParent());
        // The panel's band lies whole in the window above the seats, and so does each of its controls.
        int[] band = new int[2];
        int[] firstRow = new int[2];
        panel.seatView.getLocationInWindow(band);
        Await.row(seats, 0).getLocationInWindow(firstRow);
        assertTrue(Await.wholeInWindow(panel.seatView) && band[1] + panel.seatView.getHeight() <= firstRow[1]);
        for (int control : new int[] {R.id.wastor_ivAvatar, R.id.wastor_ivMicStatu, R.id.wastor_tvName, R.id.wastor_tvStep1,
                R.id.wastor_tvStep2, R.id.wastor_tvStep3, R.id.wastor_tvNext, R.id.wastor_ivGameDesc, R.id.wastor_ivClose}) {
            assertTrue(screen.getResources().getResourceEntryName(control), Await.wholeInWindow(panel.seatView.findViewById(control)));
        }
        // The heart and its words, as drawn, lie in the middle of the grid, over no seat's avatar, badge or name.
        Await.until(() -> panel.seatIcon.getDrawable() != null && Await.wholeInWindow(panel.seatIcon));
        Rect heart = drawn(panel.seatIcon);
        Rect words = drawn(panel.seatText);
        Rect grid = box(seats);
        assertTrue(heart.toShortString(), Math.abs(heart.centerX() - grid.centerX()) <= 3 && Math.abs(heart.centerY() - grid.centerY()) <= 3);
        assertTrue(Await.wholeInWindow(panel.seatText) && panel.seatText.getLineCount() == 1); // "Heart match", whole
        for (int i = 0; i < 8; i++) {
            for (int part : new int[] {R.id.wastor_briv_user_avater, R.id.wastor_tv_room_identity, R.id.wastor_tv_my_name}) {
                View seen = Await.row(seats, i).findViewById(part);
                assertFalse("seat " + i, seen.isShown() && seen.getWidth() > 0 && (Rect.intersects(heart, box(seen)) || Rect.intersects(words, box(seen))));
            }
        }
        Await.touch(panel.seatView.findViewById(R.id.wastor_ivGameDesc));
        assertEquals(WastorConstants.makeFriendsExplainUrl, Await.started(WastorWebViewActivity.class).getStringExtra("base_webview_url"));
        assertEquals("8", RoomFeatureActions.SETTINGS.get(rid).get("little_game_type"));
        HeartbeatMode mode = (HeartbeatMode) RoomCore.getInstance().getMode();
        Await.touch(panel.nextButton);
        Await.confirmDialog();
        Await.until(() -> mode.step == SeatListProvider.Step.CHOICE);
        Await.touch(panel.nextButton);
        Await.confirmDialog();
        Await.until(() -> mode.step == SeatListProvider.Step.CONFESSION
                && screen.getSupportFragmentManager().findFragmentByTag("heartbeat") != null);
        assertEquals(Arrays.asList(1, 0, 0, 0), mode.loveFlags);
        // The matched pair's bar over its two seats shows; the other pairs' bars stay hidden.
        Await.until(() -> ((View) panel.progressViews.get(0)).isShown());
        assertFalse(((View) panel.progressViews.get(1)).isShown());
        View pair = Await.row(seats, 0);
        assertEquals(pairHeight, pair.getHeight());
        int[] bar = new int[2];
        int[] seat = new int[2];
        int[] avatar = new int[2];
        ((View) panel.progressViews.get(0)).getLocationInWindow(bar);
        pair.getLocationInWindow(seat);
        pair.findViewById(R.id.wastor_briv_user_avater).getLocationInWindow(avatar);
        assertTrue(seat[1] <= bar[1] && bar[1] < avatar[1]); // over its pair's seats, above their avatars
        assertTrue(Await.row(seats, 0).isActivated() && Await.row(seats, 1).isActivated() && !Await.row(seats, 2).isActivated());
        HeartbeatResultDialog card = (HeartbeatResultDialog) screen.getSupportFragmentManager().findFragmentByTag("heartbeat");
        Await.until(() -> card.getView() != null);
        assertEquals("520", ((TextView) card.requireView().findViewById(R.id.wastor_tvValue)).getText().toString());
        card.dismiss();

        assertTrue(panel.closeButton.isShown());
        Await.touch(panel.closeButton);
        Await.confirmDialog();
        // The room is back to the chat party: the grid starts at the layer's top again.
        Await.until(() -> RoomCore.getInstance().getMode().getModeType() == 0 && screen.findViewById(R.id.wastor_tvStep1) == null
                && !seats.isLayoutRequested() && seats.getTop() == screen.findViewById(R.id.wastor_rlSeat).getTop());
        Await.leaveRoom();
    }

    /** Where the view lies in its window. */
    private static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Where in its window the view draws anything: the bounds of the pixels it paints. */
    private static Rect drawn(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        Rect painted = new Rect(view.getWidth(), view.getHeight(), 0, 0);
        for (int y = 0; y < view.getHeight(); y++) {
            for (int x = 0; x < view.getWidth(); x++) {
                if (Color.alpha(drawn.getPixel(x, y)) != 0) {
                    painted.set(Math.min(painted.left, x), Math.min(painted.top, y), Math.max(painted.right, x + 1), Math.max(painted.bottom, y + 1));
                }
            }
        }
        painted.offset(box(view).left, box(view).top);
        return painted;
    }

    private static void push(RoomActions.Room room, int type, String data) {
        ImServer.send("9999", V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8),
                "{\"type\":" + type + ",\"rid\":" + room.rid + "}", null), null, RoomActions.groupId(room), true);
    }
}
