package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.miller.parties.R;
import com.tencent.imsdk.v2.ImServer;

import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wparty.kroom.service.WastorRemoteService;
import com.torlarex.wpty.WastorApplication;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;

import backend.BackendStandIn;
import backend.RoomActions;
import backend.StartActions;

import com.miller.parties.Await;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Entering a room (C.1, C.2, C.4) and its seats (D.1, D.2): behind the app-signature check, the user creates their room,
 * the room screen opens and joins it, and the user takes a seat, mutes and leaves; a failed check joins nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomCoreTest {

    @Before
    public void startBackend() {
        StartActions.install();
        RoomActions.register();
    }

    /**
     * Logs in behind the signature check, with the env that preArea.getServer answers applied: hands
     * loginWithAccount the coded login.call params that a passed check would (a Google login, which the
     * stand-in creates on first use).
     */
    static int login(String account) throws Exception {
        AtomicBoolean applied = new AtomicBoolean();
        EnvConfig.requestEnv((ok, configs, extra) -> {
            if (ok) {
                EnvConfig.applyEnv(configs.get(0));
            }
            applied.set(true);
        }, true, null, null);
        waitFor(applied::get);
        WastorApplication app = WastorApplication.getInstance();
        app.loginAccount = account;
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "login.call");
        params.put("type", "7");
        params.put("account", account);
        params.put("deviceId", "test-device");
        LoginManager.INSTANCE.loginWithAccount(0, account, XorDigestCodec.INSTANCE.encodeParams(params), null);
        waitFor(() -> app.getSelfUid() != 0 && V2TIMManager.getInstance().getLoginUser() != null);
        return app.getSelfUid();
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Creates the user's room through "create my room" and opens the room screen that it starts. */
    static WastorRoomLiveActivity createAndOpenRoom(int uid) {
        RoomManager.getInstance().refreshUserProfile();
        waitFor(() -> {
            RoomInfo3 info = RoomCore.getInstance().getRoomInfo();
            RoomActions.Room room = info == null ? null : RoomActions.ROOMS.get(info.getRidValue());
            return room != null && room.owner == uid;
        });
        Intent intent = shadowOf(WastorApplication.getInstance()).getNextStartedActivity();
        assertEquals(WastorRoomLiveActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WastorRoomLiveActivity.class, intent).setup().get();
    }

    @Test
    public void createdRoomIsJoinedBehindTheCheckThenSeatTakenMutedAndLeft() throws Exception {
        int uid = login("g-alice");
        createAndOpenRoom(uid);
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        RoomActions.Room room = RoomActions.ROOMS.get(rid);

        RoomManager.handleCheckResult(0, String.valueOf(rid), "");
        waitFor(() -> RoomCore.getInstance().isRoomJoined());
        assertTrue(room.members.contains(uid));

        Dispatcher.requestMic(uid, -1, 0, 0);
        waitFor(() -> RoomCore.getInstance().getSelfUser().getInfo().getMicIndex() == 0);
        assertEquals(uid, room.seats[0]);

        Dispatcher.setMicMute(uid, 1);
        waitFor(() -> RoomCore.getInstance().getSelfUser().getInfo().getMuteOp() == 1);

        RoomCore.getInstance().leaveRoom("exit");
        waitFor(() -> !RoomCore.getInstance().isRoomJoined() && Dispatcher.getCurrentRoom() == null);
    }

    /** Public chat (C.9): what another member sends to the room's IM group, in the form sendText writes, shows on this member's room screen. */
    @Test
    public void anotherMembersPublicChatShowsOnTheRoomScreen() throws Exception {
        int uid = login("g-bea");
        WastorRoomLiveActivity screen = createAndOpenRoom(uid);
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        RoomManager.handleCheckResult(0, String.valueOf(rid), "");
        // The room takes in chat from 3 s after the join.
        Await.until(() -> RoomCore.getInstance().joined);

        String data = "{\"text\":\"hello bea\",\"fromUinfo\":{\"uid\":777,\"nick\":\"Carl\"}}";
        ImServer.send("777", V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8),
                "{\"type\":0}", null), null, RoomActions.groupId(RoomActions.ROOMS.get(rid)), true);
        TextView msgs = screen.findViewById(R.id.kroom_frag_msgs);
        Await.until(() -> msgs.getText().toString().contains("hello bea"));
        RoomCore.getInstance().leaveRoom("exit");
        waitFor(() -> Dispatcher.getCurrentRoom() == null);
    }

    /**
     * Voice (D.5): once the owner sits, the room joins the voice channel of the join data through WastorRemoteService's
     * engine (bound in-process here, as Android would), with the app id from the env config; another device in that
     * channel hears the owner join.
     */
    @Test
    public void seatedOwnerJoinsTheRoomsVoiceChannel() throws Exception {
        WastorRemoteService service = Robolectric.buildService(WastorRemoteService.class).create().get();
        shadowOf(WastorApplication.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(WastorApplication.getInstance(), WastorRemoteService.class), service.onBind(null));
        int uid = login("g-vic");
        createAndOpenRoom(uid);
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        List<Integer> heard = new CopyOnWriteArrayList<>();
        RtcEngine listener = RtcEngine.create(WastorApplication.getInstance(), "voice-local", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int joined, int elapsed) {
                heard.add(joined);
            }
        });
        listener.joinChannel(null, RoomActions.groupId(RoomActions.ROOMS.get(rid)), null, 1);
        RoomManager.handleCheckResult(0, String.valueOf(rid), "");
        waitFor(() -> RoomCore.getInstance().isRoomJoined());

        Dispatcher.requestMic(uid, -1, 0, 0);
        Await.until(() -> heard.contains(uid));
        listener.leaveChannel();
        RoomCore.getInstance().leaveRoom("exit");
        waitFor(() -> Dispatcher.getCurrentRoom() == null);
    }

    @Test
    public void failedSignatureCheckJoinsNothing() throws Exception {
        int uid = login("g-fay");
        createAndOpenRoom(uid);
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        waitFor(() -> String.valueOf(BackendStandIn.reports()).contains("type=2"));

        assertFalse(RoomCore.getInstance().isRoomJoined());
        assertFalse(RoomActions.ROOMS.get(rid).members.contains(uid));
    }

    /** Coin rebate (E.10): in a joined room, a rebate pushed for a sent gift becomes a rebate line in the room chat. */
    @Test
    public void coinRebateBecomesARebateLineInTheRoomChat() throws Exception {
        int uid = login("g-rebate");
        createAndOpenRoom(uid);
        RoomManager.handleCheckResult(0, String.valueOf(RoomCore.getInstance().getRoomInfo().getRidValue()), "");
        waitFor(() -> RoomCore.getInstance().isRoomJoined());
        RoomCore room = RoomCore.getInstance();
        // Room events count from 3 s after the join.
        Await.until(() -> room.joined);
        int before = room.msgQueue.size();

        RoomEventDispatcher.getInstance().onRoomExtraPush(new JSONObject().put("senderName", "Ann").put("giftName", "Rose")
                .put("items", new org.json.JSONArray().put(new JSONObject().put("coins", 500).put("multiple", 2.5))));
        ChatMessage[] line = new ChatMessage[1];
        Await.until(() -> {
            for (int i = before; i < room.msgQueue.size(); i++) {
                line[0] = room.msgQueue.get(i).type == 47 ? room.msgQueue.get(i) : line[0];
            }
            return line[0] != null;
        });
        assertTrue(line[0].extra instanceof RebateInfo);
    }

    /** Dice and magic box in the room (G.6): a pushed dice roll becomes a dice line in the room chat, and a magic box update sets the box state. */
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
}
