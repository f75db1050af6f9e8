package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.ImServer;

import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wparty.kroom.service.WastorRemoteService;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorRoomDetailsActivity;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;

import backend.BackendStandIn;
import backend.MoreActions;
import backend.RoomActions;
import backend.RoomFeatureActions;
import backend.StartActions;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

/**
 * Entering a room and its seats: behind the app-signature check, the user creates their room,
 * the room screen opens and joins it, and the user takes a seat, mutes and leaves; a failed check joins nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class RoomCoreTest {

    @Before
    public void startBackend() {
        StartActions.install();
        RoomActions.register();
    }

    @Test
    public void createdRoomIsJoinedBehindTheCheckThenSeatTakenMutedAndLeft() throws Exception {
        int uid = SignedIn.login("g-alice");
        WastorRoomLiveActivity screen = Await.openOwnRoom(uid);
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        RoomActions.Room room = RoomActions.ROOMS.get(rid);

        RoomManager.handleCheckResult(0, String.valueOf(rid), "");
        Await.until(() -> RoomCore.getInstance().isRoomJoined());
        assertTrue(room.members.contains(uid));
        // The room's name shows as the screen's title.
        Await.until(() -> room.name.equals(((TextView) screen.findViewById(R.id.kroom_frag_name)).getText().toString()));

        // The user taps the grid's first (empty) seat and picks the seat menu's "to mic" item.
        Await.takeSeat(0);
        Await.until(() -> RoomCore.getInstance().getSelfUser().getInfo().getMicIndex() == 0);
        assertEquals(uid, room.seats[0]);

        // Seat menu: "move to seat" on the third (empty) seat moves the user there from the first.
        Await.pickFromSeatMenu(2, R.string.wastor_kroom_move_to_position);
        Await.until(() -> RoomCore.getInstance().getSelfUser().getInfo().getMicIndex() == 2);
        assertEquals(uid, room.seats[2]);
        assertEquals(0, room.seats[0]);

        // Seat menu: "lock seat" from an empty seat's menu locks it on the grid; its menu then offers "unlock", which opens it.
        WastorKroomSeatsAdapter<?> grid = (WastorKroomSeatsAdapter<?>) ((RecyclerView) screen.findViewById(R.id.kroom_frag_seat_list)).getAdapter();
        touchSeatMenu(4, R.string.wastor_kroom_lock_seat);
        Await.until(() -> room.lockedSeats.contains(4) && grid.hasUser(4));
        touchSeatMenu(4, R.string.wastor_kroom_unlock_seat);
        Await.until(() -> !room.lockedSeats.contains(4) && !grid.hasUser(4));

        // No control of the app mutes one's own mic: the own user card hides the mic status button, and the MIC button only shows the speaking state.
        // room.muteMic is the owner's or an admin's ban (the card's "Ban mic"), which the mic list reports as mic_mute_op_admin.
        Dispatcher.setMicMute(uid, 1);
        Await.until(() -> RoomCore.getInstance().getSelfUser().getInfo().getMicMuteAdmin() == 1);

        RoomCore.getInstance().leaveRoom("exit");
        Await.until(() -> !RoomCore.getInstance().isRoomJoined() && Dispatcher.getCurrentRoom() == null);
    }

    /**
     * Entry lines: the room's IM group is told who enters (10200); the joiner reads their own "who entered" line in
     * the room chat, and so does the user already in the room when another user enters after them.
     */
    @Test
    public void entryLineShowsToTheJoinerAndToThoseAlreadyIn() throws Exception {
        int rid = Await.ownRoom(SignedIn.login("g-ent-host"));
        SignedIn.login("g-ent-gus");
        StartActions.ACCOUNTS.get("g-ent-gus").nick = "Gus";
        RoomProfile info = new RoomProfile();
        info.setRid(String.valueOf(rid));
        RoomCore.getInstance().enterRoom(info);
        WastorRoomLiveActivity screen = Robolectric.buildActivity(WastorRoomLiveActivity.class, Await.started(WastorRoomLiveActivity.class)).setup().get();
        RoomManager.handleCheckResult(0, String.valueOf(rid), "");
        Await.until(() -> Await.chatRow(screen, screen.getString(R.string.wastor_who_enter_room_s, "Gus")) != null);

        Await.until(() -> RoomCore.getInstance().joined);
        StartActions.Account carl = StartActions.register("g-ent-carl", null);
        carl.nick = "Carl";
        RoomActions.enter(rid, carl.uid);
        Await.until(() -> Await.chatRow(screen, screen.getString(R.string.wastor_who_enter_room_s, "Carl")) != null);
        // The line is as tall as its words.
        RecyclerView chat = screen.findViewById(R.id.kroom_frag_msgs);
        View line = Await.row(chat, screen.getString(R.string.wastor_who_enter_room_s, "Carl"));
        assertEquals("entry line's height", line.findViewById(R.id.wastor_list_item_notify_tv).getHeight(), line.getHeight());
        Await.leaveRoom();
    }

    /** Where the words of the one-line view are drawn in its window. */
    private static Rect drawnText(TextView view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Layout drawn = view.getLayout();
        int left = at[0] + view.getCompoundPaddingLeft();
        int top = at[1] + view.getExtendedPaddingTop();
        return new Rect(left + (int) drawn.getLineLeft(0), top, left + (int) Math.ceil(drawn.getLineRight(0)), top + drawn.getHeight());
    }

    /** Touches the seat at position of the room screen's grid, then the item of that text in the seat menu it opens. */
    private static void touchSeatMenu(int position, int item) {
        RecyclerView seats = KRoomPresenter.getInstance().getActivity().findViewById(R.id.kroom_frag_seat_list);
        Await.touch(((WastorKroomSeatsAdapter.SeatViewHolder) seats.getChildViewHolder(Await.row(seats, position))).contentView);
        Await.until(() -> KRoomPresenter.getInstance().seatListDialog != null && KRoomPresenter.getInstance().seatListDialog.isResumed());
        Await.touch(KRoomPresenter.getInstance().seatListDialog.requireView(), WastorApplication.getInstance().getString(item));
    }

    /**
     * The room renamed from its own settings while the owner is in it: the tools sheet's room info, counting the
     * member who joined, its name row and editor; the open room screen's title follows the room's new name, which
     * reaches it as the room's IM group info.
     */
    @Test
    public void roomRenamedFromItsInfoSheetRetitlesTheOpenRoomScreen() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-rena");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        // A user joins the room's members (the membership center's join), which the sheet counts.
        int owner = WastorApplication.getInstance().getLoginUid();
        WastorApplication.getInstance().setLoginUid(owner + 1);
        HttpClient.submit(RoomApi.joinRoomVip(rid), new HttpClient.Callback<String>() {
        });
        WastorApplication.getInstance().setLoginUid(owner);
        Await.until(() -> RoomFeatureActions.CLUBS.get(rid) != null && RoomFeatureActions.CLUBS.get(rid).roles.containsKey(owner + 1));
        Await.touch(Await.toolsCell(9));
        WastorRoomDetailsActivity details = Robolectric.buildActivity(WastorRoomDetailsActivity.class,
                Await.started(WastorRoomDetailsActivity.class)).setup().get();
        Await.until(() -> details.roomInfoFragment.roomInfo != null);
        assertEquals("Number people: 1", details.roomInfoFragment.memberCountText.getText().toString());

        Await.editRoomInfoRow(details.roomInfoFragment.roomNameLayout, "Night Owls");
        assertEquals("Night Owls", RoomActions.ROOMS.get(rid).name);
        Await.until(() -> "Night Owls".equals(((TextView) screen.findViewById(R.id.kroom_frag_name)).getText().toString()));
        Await.leaveRoom();
    }

    /**
     * Public chat: what another member sends to the room's IM group, in the form sendText writes, shows as a row of the
     * room screen's chat list; a line typed into the chat input and sent shows there as the user's own; the chat sheet drags
     * up over the seats. The owner entering is prompted to set the topic; the prompt's pen opens the room's topic editor.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void publicChatShowsInTheRoomScreensChatListAndTheOwnLineToo() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-bea");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        // The room takes in chat from 3 s after the join.
        Await.until(() -> RoomCore.getInstance().joined);
        // The owner, entering, is prompted to set the room's topic.
        Await.until(() -> Await.chatRow(screen, screen.getString(R.string.wastor_want_to_talk)) != null);

        // A user with a CP partner enters: the owner reads the welcome prompt (27) and the CP line (24), each row as
        // tall as what it shows; the prompt's words apart, inside its bubble.
        StartActions.Account carl = StartActions.register("g-bea-carl", null);
        carl.nick = "Carl";
        StartActions.Account dana = StartActions.register("g-bea-dana", null);
        dana.nick = "Dana";
        long[] couple = {9101, carl.uid, dana.uid, System.currentTimeMillis() / 1000};
        MoreActions.COUPLES.put(carl.uid, couple);
        MoreActions.COUPLES.put(dana.uid, couple);
        RoomActions.enter(rid, carl.uid);
        RecyclerView chat = screen.findViewById(R.id.kroom_frag_msgs);
        View[] shown = new View[1];
        Await.until(() -> (shown[0] = Await.row(chat, screen.getString(R.string.wastor_cp_join_room, "Dana", "Carl"))) != null);
        assertTrue("CP row " + shown[0].getHeight() + " px in a " + chat.getHeight() + " px chat", shown[0].getHeight() < chat.getHeight() / 4);
        Await.until(() -> (shown[0] = Await.row(chat, "Carl")) != null);
        View welcome = shown[0];
        assertTrue("welcome row " + welcome.getHeight() + " px in a " + chat.getHeight() + " px chat", welcome.getHeight() < chat.getHeight() / 4);
        TextView word = welcome.findViewById(R.id.wastor_tvSubTitle);
        TextView nick = welcome.findViewById(R.id.wastor_tvTitle);
        assertEquals(screen.getString(R.string.wastor_welcome), word.getText().toString());
        Rect w = drawnText(word);
        Rect n = drawnText(nick);
        assertTrue("Welcome " + w + " touches the nick " + n, n.left - w.right >= word.getTextSize() / 4);
        View bubble = welcome.findViewById(R.id.wastor_layoutContent);
        int[] at = new int[2];
        bubble.getLocationInWindow(at);
        Rect ground = new Rect(at[0], at[1], at[0] + bubble.getWidth(), at[1] + bubble.getHeight());
        assertTrue("words " + w + " " + n + " outside the bubble " + ground, bubble.getBackground() != null && ground.contains(w) && ground.contains(n));
        // Carl, now under a nick of 20 letters (the most it takes), applies for seat 2: the owner's line of it (10) and
        // the topic prompt (23) are each as tall as their bubble's one line (its action icon), the words inside the bubble.
        carl.nick = "Carlos Lindqvist-Ahn";
        RoomActions.apply(rid, carl.uid, 1);
        for (String said : new String[] {screen.getString(R.string.wastor_apply_mic_num, "2"), screen.getString(R.string.wastor_want_to_talk)}) {
            Await.until(() -> (shown[0] = Await.row(chat, said)) != null);
            View icon = shown[0].findViewById(R.id.wastor_ivAction);
            assertTrue(said + " row " + shown[0].getHeight() + " px, its icon " + icon.getHeight(), shown[0].getHeight() <= icon.getHeight() * 3 / 2);
            bubble = shown[0].findViewById(R.id.wastor_layoutContent);
            bubble.getLocationInWindow(at);
            ground.set(at[0], at[1], at[0] + bubble.getWidth(), at[1] + bubble.getHeight());
            assertTrue(said + " outside the bubble " + ground, ground.contains(drawnText((TextView) SignedIn.withText(shown[0], said))));
        }

        String data = "{\"text\":\"hello bea\",\"fromUinfo\":{\"uid\":777,\"nick\":\"Carl\"}}";
        ImServer.send("777", V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8),
                "{\"type\":0}", null), null, RoomActions.groupId(RoomActions.ROOMS.get(rid)), true);
        Await.until(() -> Await.chatRow(screen, "hello bea") != null);

        ((EditText) screen.findViewById(R.id.kroom_frag_input)).setText("hi Carl");
        assertTrue(Await.wholeInWindow(screen.findViewById(R.id.kroom_frag_input)));
        assertTrue(Await.wholeInWindow(screen.findViewById(R.id.kroom_frag_send)));
        screen.findViewById(R.id.kroom_frag_send).performClick();
        Await.until(() -> Await.chatRow(screen, "hi Carl") != null);

        // The chat sheet lies below the seats; dragged up by its top, it opens over them (WastorKroomMsgBehavior).
        View sheet = screen.findViewById(R.id.kroom_frag_msg_sheet);
        View root = screen.getWindow().getDecorView();
        Await.until(() -> !root.isLayoutRequested()); // laid out by the room screen's window
        assertEquals(screen.findViewById(R.id.wastor_rlSeat).getBottom(), sheet.getTop());
        long now = SystemClock.uptimeMillis();
        float top = sheet.getTop() + 5;
        View room = (View) sheet.getParent();
        room.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, top, 0));
        for (int i = 1; i <= 10; i++) {
            room.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 100, top - i * 40, 0));
        }
        room.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, 100, top - 400, 0));
        Await.until(() -> sheet.getTop() == 0);

        // The owner's pen on the topic prompt opens the room's topic editor (as its info screen's topic row does); the topic
        // typed and saved is the room's, which its info screen shows.
        Await.touch(Await.row(chat, screen.getString(R.string.wastor_want_to_talk)).findViewById(R.id.wastor_ivAction));
        com.torlarex.wpty.page.activity.WastorRoomContentEditActivity editor = Robolectric.buildActivity(
                com.torlarex.wpty.page.activity.WastorRoomContentEditActivity.class,
                Await.started(com.torlarex.wpty.page.activity.WastorRoomContentEditActivity.class)).setup().get();
        editor.editText.setText("Board games");
        Await.touch(editor.saveMenuItem.getActionView());
        Await.until(editor::isFinishing);
        assertEquals("Board games", RoomFeatureActions.SETTINGS.get(rid).get("talk_topic"));
        assertEquals("Board games", Await.roomInfoSheet(rid).typeText.getText().toString());
        Await.leaveRoom();
    }

    /**
     * Voice: once the owner sits (from the seat menu), the room joins the voice channel of the join data through
     * WastorRemoteService's engine (bound in-process here, as Android would), with the app id from the env config;
     * another device in that channel hears the owner join, and the owner stays in it while seated.
     */
    @Test
    public void seatedOwnerJoinsTheRoomsVoiceChannel() throws Exception {
        int uid = SignedIn.login("g-vic");
        WastorRoomLiveActivity screen = Await.openOwnRoom(uid);
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        List<Integer> heard = new CopyOnWriteArrayList<>();
        List<Integer> left = new CopyOnWriteArrayList<>();
        RtcEngine listener = RtcEngine.create(WastorApplication.getInstance(), "voice-local", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int joined, int elapsed) {
                heard.add(joined);
            }

            @Override
            public void onUserOffline(int gone, int reason) {
                left.add(gone);
            }
        });
        listener.joinChannel(null, String.valueOf(rid), null, 1);
        RoomManager.handleCheckResult(0, String.valueOf(rid), "");
        Await.until(() -> RoomCore.getInstance().isRoomJoined());

        Await.takeSeat(0);
        Await.until(() -> heard.contains(uid));
        // The room's events of the first 3 s after the join have come in: the seated owner is still in the channel.
        Await.until(() -> RoomCore.getInstance().joined);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(left.contains(uid));
        assertEquals(uid, RoomActions.ROOMS.get(rid).seats[0]);
        listener.leaveChannel();
        Await.leaveRoom();
    }

    /**
     * Seat grid and speaking wave: the owner who sits shows on their seat of the room screen's grid, their two-word
     * nick whole beside the seat's badge, and the voice engine's report of them speaking shows the wave on that seat.
     */
    @Test
    public void seatedOwnerShowsOnTheSeatGridAndSpeaksThere() throws Exception {
        int uid = SignedIn.login("g-grid");
        StartActions.ACCOUNTS.get("g-grid").nick = "Gina Lund";
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-grid");
        WastorKroomSeatsAdapter<?> grid = (WastorKroomSeatsAdapter<?>) ((RecyclerView) screen.findViewById(R.id.kroom_frag_seat_list)).getAdapter();
        Await.takeSeat(0);
        Await.until(() -> grid.seatHolders.get(uid) != null && RoomCore.getInstance().joined);
        WastorKroomSeatsAdapter.SeatViewHolder seat = grid.seatHolders.get(uid);
        assertEquals("Gina Lund", seat.nameText.getText().toString());
        // The two-word nick reads whole on the seat: within the window, on one line, with no ellipsis, within the name's width.
        assertTrue(Await.wholeInWindow(seat.nameText));
        Layout drawn = seat.nameText.getLayout();
        assertEquals(1, drawn.getLineCount());
        assertEquals(0, drawn.getEllipsisCount(0));
        assertTrue(drawn.getLineWidth(0) <= seat.nameText.getWidth() - seat.nameText.getCompoundPaddingLeft() - seat.nameText.getCompoundPaddingRight());

        IRtcEngineEventHandler.AudioVolumeInfo speaker = new IRtcEngineEventHandler.AudioVolumeInfo();
        speaker.uid = uid;
        speaker.volume = 100;
        // The report as the room's voice engine (WastorRemoteService's, bound in-process) hands it on.
        ((WorkerThread) AgoraRadio.getInstance().getRadioService()).onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[] {speaker});
        Await.until(() -> grid.seatHolders.get(uid).svgaView.getVisibility() == View.VISIBLE);
        Await.leaveRoom();
    }

    @Test
    public void failedSignatureCheckJoinsNothing() throws Exception {
        int uid = SignedIn.login("g-fay");
        Await.openOwnRoom(uid);
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        Await.until(() -> String.valueOf(BackendStandIn.reports()).contains("type=2"));

        assertFalse(RoomCore.getInstance().isRoomJoined());
        assertFalse(RoomActions.ROOMS.get(rid).members.contains(uid));
    }

    /** Coin rebate: in a joined room, a rebate pushed for a sent gift shows as a rebate row of the room chat: its title, reward and multiple. */
    @Test
    public void coinRebateShowsAsARebateRowInTheRoomChat() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-rebate");
        // Room events count from 3 s after the join.
        Await.until(() -> RoomCore.getInstance().joined);

        // The room server's rebate push (15001).
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        String data = new JSONObject().put("senderName", "Ann").put("giftName", "Rose")
                .put("items", new org.json.JSONArray().put(new JSONObject().put("coins", 500).put("multiple", 2.5))).toString();
        ImServer.send("9999", V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8),
                "{\"type\":15001,\"rid\":" + room.rid + "}", null), null, RoomActions.groupId(room), true);
        String reward = screen.getString(R.string.wastor_coins_rebate_times_rewards, screen.getString(R.string.wastor_coins_rebate_times_coins, "500"));
        Await.until(() -> Await.chatRow(screen, reward) != null);
        List<String> row = SignedIn.texts(Await.chatRow(screen, reward));
        assertTrue(row.contains(screen.getString(R.string.wastor_coins_rebate_times_send, "Ann", "Rose")));
        assertTrue(row.contains("2.5"));
        Await.leaveRoom();
    }

    /**
     * The room's activity (C): a member who has not joined it gets, with the room server's activity push (11900), a row of
     * the room chat showing its topic; a touch on the row joins the activity.
     */
    @Test
    public void roomActivityPushShowsItsRowAndATouchJoinsIt() throws Exception {
        int rid = Await.ownRoom(SignedIn.login("g-act-host"));
        BackendStandIn.STORE.put("activities", List.of(Map.of("activityId", 31, "roomId", rid, "state", 1, "name", "Quiz night")));
        int uid = SignedIn.login("g-act-guest");
        RoomProfile info = new RoomProfile();
        info.setRid(String.valueOf(rid));
        RoomCore.getInstance().enterRoom(info);
        WastorRoomLiveActivity screen = Robolectric.buildActivity(WastorRoomLiveActivity.class, Await.started(WastorRoomLiveActivity.class)).setup().get();
        RoomManager.handleCheckResult(0, String.valueOf(rid), "");
        Await.until(() -> RoomCore.getInstance().joined);

        String data = new JSONObject().put("status", 1).put("actId", "31").put("themeType", 1).put("topic", "Quiz night").put("isJoin", 0).toString();
        ImServer.send("9999", V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8),
                "{\"type\":11900,\"rid\":" + rid + "}", null), null, RoomActions.groupId(RoomActions.ROOMS.get(rid)), true);
        RecyclerView chat = screen.findViewById(R.id.kroom_frag_msgs);
        View[] row = new View[1];
        Await.until(() -> (row[0] = Await.row(chat, "Quiz night")) != null);
        Await.touch(row[0]);
        Await.until(() -> StartActions.SUBSCRIBERS.getOrDefault(31, java.util.Set.of()).contains(uid));
        BackendStandIn.STORE.remove("activities");
        Await.leaveRoom();
    }

    /**
     * Room rocket: in a joined room, the room server's rocket push (type 14001) sets the room's rocket level, fuel and countdown;
     * its rocket progress push (14003) shows as a progress row of the room chat.
     */
    @Test
    public void rocketPushSetsTheRoomsRocketLevelFuelAndCountdown() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-rocket");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        String data = "{\"rocketSwitch\":1,\"level\":2,\"percentage\":40,\"surplus\":30}";
        ImServer.send("9999", V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8),
                "{\"type\":14001,\"rid\":" + room.rid + "}", null), null, RoomActions.groupId(room), true);
        RankState rocket = RoomCore.getInstance().rocketState;
        Await.until(() -> rocket.getState() == 2);
        assertEquals(40, rocket.getStep());
        assertTrue(rocket.getEndTime() > android.os.SystemClock.elapsedRealtime());
        data = "{\"progress\":\"60%\"}";
        ImServer.send("9999", V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8),
                "{\"type\":14003,\"rid\":" + room.rid + "}", null), null, RoomActions.groupId(room), true);
        Await.until(() -> Await.chatRow(screen, screen.getString(R.string.wastor_kroom_msg_rocket_progress, "60%")) != null);
        Await.leaveRoom();
    }

    /** Dice and magic box in the room: a pushed dice roll becomes a dice line in the room chat, and a magic box update sets the box state. */
    @Test
    public void diceRollBecomesAChatLineAndMagicBoxUpdatesItsState() throws Exception {
        RoomCore room = RoomCore.getInstance();
        MicSlot roller = new MicSlot();
        int before = room.msgQueue.size();
        room.onDiceResult(200, roller, 5);
        Await.until(() -> room.msgQueue.size() > before);
        ChatMessage line = room.msgQueue.get(room.msgQueue.size() - 1);
        assertEquals(37, line.type);

        room.onMagicBoxUpdate(new JSONObject().put("status", 3).put("jumpUrl", "app://magicBox").put("ratio", 1.5));
        assertEquals(3, room.lotteryState.count);
        assertEquals("app://magicBox", room.lotteryState.jumpUrl);
        assertEquals(1.5f, room.lotteryState.ratio, 0.001f);
    }

    /** Fireworks in the room: three fireworks the room pushes (11901) together play over the room in turn, each to its end and once, and the effect hides after the last. */
    @Test
    public void fireworksPlayOverTheRoomOneAfterAnother() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-fireworks");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        Await.until(() -> RoomCore.getInstance().joined);
        FrameLayout effects = screen.roomFragment.giftContainer;
        for (int n = 1; n <= 3; n++) {
            ImServer.send("9999", V2TIMManager.getMessageManager().createCustomMessage("{\"gid\":0}".getBytes(StandardCharsets.UTF_8),
                    "{\"type\":11901,\"rid\":" + room.rid + "}", null), null, RoomActions.groupId(room), true);
        }
        List<String> seen = new CopyOnWriteArrayList<>();
        assertTrue(Await.watchEffect(() -> (WastorAnimPlayView) effects.getChildAt(0), seen, () -> seen.size() == 6 && effects.getChildCount() == 0));
        assertEquals(List.of("play", "end", "play", "end", "play", "end"), seen);
        Await.leaveRoom();
    }
}
