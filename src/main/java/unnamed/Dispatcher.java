package unnamed;

import android.app.Activity;

import com.torlarex.wpty.page.activity.WastorBasisActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * The room command layer: the screens call it, and it hands each command to the joined room's
 * {@link RoomClient}, which queues the request on its own scope (a gift sent outside a room goes to gift.send). Holds the client of the room
 * joined last, so every command goes to the current room.
 */
public class Dispatcher {
    public static final Dispatcher instance = new Dispatcher();
    /** The client of the joined room; null while no room is joined, and commands are then dropped. */
    private static RoomClient client;

    public static Dispatcher getInstance() {
        return instance;
    }

    public static RoomInfo getCurrentRoom() {
        final RoomClient room = client;
        return room == null ? null : room.getEventBus();
    }

    public static RoomInfo getRoomInfo() {
        return getCurrentRoom();
    }

    public static RoomInfo getCurrent() {
        return getCurrentRoom();
    }

    public static RoomInfo currentRoom() {
        return getCurrentRoom();
    }

    public static int getRoomId() {
        final RoomInfo room = getCurrentRoom();
        return room == null ? 0 : room.getRoomId();
    }

    /** The joined room's channel, read from the room info that the join left; null until the room is joined. */
    public static ChannelInfo getChannelInfo() {
        final RoomClient room = client;
        return room == null || !room.isJoined() ? null
                : GsonHolder.getGson().fromJson(GsonHolder.toJson(room.getEventBus()), ChannelInfo.class);
    }

    /** The voice channel's token and key, as the room join and the dynamic key renewal left them. */
    public static KeyState getKeyState() {
        final KeyState keyState = DynamicKeyStateFactory.INSTANCE.newState();
        final RoomClient room = client;
        if (room != null) {
            keyState.setToken(room.getApi().getToken());
            keyState.setChannelName(room.getApi().getChannelKey());
            keyState.setRadioType(room.getApi().getAudioModel());
        }
        return keyState;
    }

    /** Joins room rid; a new client is made when it is another room than the current one. */
    public static synchronized void joinRoom(int rid, int mode, String extra) {
        clientFor(rid).sendUserAction(mode, rid, extra);
    }

    /**
     * The password goes to the app-signature check first; its answer comes back through
     * RoomManager.handleCheckResult, which sends the join request.
     */
    public static synchronized void joinRoom(int rid, String password, int mode) {
        clientFor(rid).sendMessageById(password);
    }

    private static RoomClient clientFor(int rid) {
        if (client == null || client.getRoomType() != rid) {
            if (client != null) {
                client.leaveRoom();
            }
            client = new RoomClient(rid);
            client.registerListeners();
        }
        return client;
    }

    public static synchronized void leaveRoom(int roomId) {
        if (client != null && client.getRoomType() == roomId) {
            client.leaveRoom();
            client = null;
        }
    }

    public static void requestRoomInfo() {
        final RoomClient room = client;
        if (room != null) {
            room.resetRoom();
        }
    }

    public static void clearCache() {
        final RoomClient room = client;
        if (room != null) {
            room.getUserCache().evictAll();
        }
    }

    public static MicSlot findMicUser(int uid) {
        final RoomClient room = client;
        return room == null ? null : room.getUserInfo(uid);
    }

    public static MicSlot findMicSlot(int uid) {
        return findMicUser(uid);
    }

    public static MicSlot getMicSlot(int uid) {
        return findMicUser(uid);
    }

    /** Takes a seat for uid: seat index (-1 for any free one), target uid and seat state. */
    public static void requestMic(int uid, int seatIndex, int toUid, int state) {
        final RoomClient room = client;
        if (room != null) {
            room.sendRoomStatus(toUid, seatIndex, state, uid);
        }
    }

    public static void applyForSeat(int uid, int seatIndex, int toUid, int state) {
        requestMic(uid, seatIndex, toUid, state);
    }

    public static void requestSeat(int uid, int seatIndex, int toUid, int state) {
        requestMic(uid, seatIndex, toUid, state);
    }

    public static void moveToMic(int uid, int seatIndex, int toUid, int state) {
        requestMic(uid, seatIndex, toUid, state);
    }

    public static void setSeatStatus(int uid, int seatIndex, int toUid, int state) {
        requestMic(uid, seatIndex, toUid, state);
    }

    public static void sendSingRequest(int uid, int seatIndex, int toUid, int state) {
        requestMic(uid, seatIndex, toUid, state);
    }

    public static void inviteToMic(int uid, int seatIndex, int inviteIndex) {
        final RoomClient room = client;
        if (room != null) {
            room.updateScore(uid, seatIndex, inviteIndex);
        }
    }

    public static void moveOffMic(int uid, int seatIndex, int seatFlag) {
        final RoomClient room = client;
        if (room != null) {
            room.updateMemberRole(seatFlag, uid, seatIndex);
        }
    }

    /** Moves the own user from the seat they hold to toSeat (micType: the seat menu's mic type). */
    public static void changeSeat(int toSeat, int micType) {
        final RoomClient room = client;
        final MicSlot self = RoomCore.getInstance().getSelfUser();
        if (room != null && self != null) {
            room.updatePlayerState(self.getInfo().getMicIndex(), toSeat);
        }
    }

    public static void setSeatLock(int seatIndex, int lock, int micType) {
        final RoomClient room = client;
        if (room != null) {
            room.updateGameState(seatIndex, lock, micType);
        }
    }

    public static void setMicMute(int uid, int mute) {
        final RoomClient room = client;
        if (room != null) {
            room.updateRound(uid, mute);
        }
    }

    public static void switchRoomMode(int littleGameType, int normalMicNum, int hostMicNum) {
        final RoomClient room = client;
        if (room != null) {
            room.updateTimer(littleGameType, normalMicNum, hostMicNum);
        }
    }

    public static void requestModeChange(int littleGameType, int normalMicNum, int hostMicNum) {
        switchRoomMode(littleGameType, normalMicNum, hostMicNum);
    }

    /**
     * Moves the heartbeat round (mode 8) on to its next step (from the confession step, a new round):
     * the same room-info update as the mode change, with the round's sub-mode (the steps of
     * SeatListProvider.Step count from 1).
     */
    public static void enterHeartbeatSelect() {
        final RoomClient room = client;
        if (room != null) {
            Map<String, Object> info = new HashMap<>();
            info.put("game_type", 2);
            info.put("little_game_type", 8);
            info.put("sub_mode", RoomCore.getInstance().getMode().getSubMode() % SeatListProvider.Step.values().length + 1);
            HttpClient.request(RoomApi.updateRoomInfo(room.getRoomType(), info), (Object) null);
        }
    }

    public static void kickUser(int uid) {
        final RoomClient room = client;
        if (room != null) {
            room.changeRoomMode(uid);
        }
    }

    public static void blockUser(int uid, int enable) {
        final RoomClient room = client;
        if (room != null) {
            room.sendRoomEvent(uid, enable);
        }
    }

    public static void setAdmin(int uid) {
        final RoomClient room = client;
        if (room != null) {
            room.sendReaction(uid);
        }
    }

    /** Who may chat in the room: 0 everyone, 1 only the owner and managers; 2 clears the screen. */
    public static void setChatMode(int mode) {
        final RoomClient room = client;
        if (room != null) {
            room.refreshPlayerCount(mode);
        }
    }

    /** The room's charm calculator: its type, value and the gifts it counts ("coin": gold only). */
    public static void updateCalculatorMode(int type, int value, String text) {
        final RoomClient room = client;
        if (room != null) {
            room.updateCurrency(type, value, text);
        }
    }

    /** Sends the room's lucky-number request (RoomClient.clearRoomState). */
    public static void sendLuckyNumber() {
        final RoomClient room = client;
        if (room != null) {
            room.clearRoomState();
        }
    }

    /** Takes uid's admin role away, the counterpart of setAdmin's room.addRole. */
    public static void removeAdmin(int uid) {
        final RoomClient room = client;
        if (room != null) {
            HttpClient.request(RoomApi.delRole(room.getRoomType(), uid, "admin"), (Object) null);
        }
    }

    /** Sends a text to the room; a positive uid sends it to that user alone. */
    @SuppressWarnings("unchecked")
    public static void sendChat(int uid, String text, String msgType, List<?> users) {
        final RoomClient room = client;
        if (room != null) {
            room.sendGroupMessage(uid, text, msgType, (List) users);
        }
    }

    /** Sends a gift to the comma-joined uids; extra may carry drawXY and drawRatio. */
    public static void sendGift(String toUids, int giftId, int giftType, int count, int price,
                                int multiple, int extra, Map<String, ?> extras) {
        sendGift(toUids, giftId, giftType, count, price, multiple, extra, 0, extras);
    }

    /** Sends a gift batch to the comma-joined uids; sendFlag 1 marks a gift to the whole mic. */
    @SuppressWarnings("unchecked")
    public static void sendGift(String toUids, int giftId, int giftType, int count, int price,
                                int multiple, int extra, int sendFlag, Map<String, ?> extras) {
        final RoomClient room = client;
        final Object onSent = extras == null ? null : extras.remove("onSent");
        // A gift to a moment (its usid) goes to gift.send, in a room too.
        if (room != null && (extras == null || !extras.containsKey("usid"))) {
            room.notifyUsers(toUids, giftId, giftType, count, price, multiple, extra, sendFlag,
                    (Map<String, Object>) extras);
            if (onSent instanceof Runnable) {
                ((Runnable) onSent).run();
            }
        } else {
            // Outside a room (a private chat, a moment) the gift goes to the backend's gift.send, with the panel's extras.
            HashMap<String, Object> params = ApiRequests.buildRequestParams("gift.send");
            params.put("uids", toUids);
            params.put("giftId", giftId);
            params.put("count", count);
            if (extras != null) {
                params.putAll(extras);
            }
            // A refusal asks to recharge when the gold falls short of the gifts' cost, as the gift panel does.
            final long cost = (long) price * count * toUids.split(",").length;
            HttpClient.post(params, new ResponseParser<Object>() {
                @Override
                public void onSuccess(int code, Object data, int requestCode, Object extra) {
                    if (onSent instanceof Runnable) {
                        ((Runnable) onSent).run();
                    }
                }

                @Override
                public void onError(int code, String message, int requestCode, Object extra) {
                    Activity top = ActivityNavigator.getTopActivity();
                    if (top instanceof WastorBasisActivity) {
                        ActivityLauncher.showRechargeDialog(true, (WastorBasisActivity) top, 0, cost, (pay, id) -> Unit.INSTANCE);
                    }
                }
            });
        }
    }

    public static void sendSystemMessage(String toUids, int count, int toUid, int giftType, int combo,
                                         int multiple, int extra, Map<String, ?> extras) {
        sendGift(toUids, count, toUid, giftType, combo, multiple, extra, extras);
    }

    public static void sendLuckyBox(String toUids, int count, int toUid, int giftType, int combo,
                                    int multiple, int extra, Map<String, ?> extras) {
        sendGift(toUids, count, toUid, giftType, combo, multiple, extra, extras);
    }

    /** Puts a song in the room's KTV queue for the current user. */
    public static void orderSong(int musicId, String name, String extra) {
        final RoomClient room = client;
        if (room != null) {
            room.orderSong(musicId, name, extra);
        }
    }

    private static void sendSongCommand(String action, int uid, int seq, Object data) {
        final RoomClient room = client;
        if (room != null) {
            room.sendSongCommand(action, uid, seq, data);
        }
    }

    /** Ends the song that uid is singing, so that the queue moves on. */
    public static void nextSong(int uid, int seq, int action) {
        sendSongCommand("room.nextSong", uid, seq, action);
    }

    /** Takes uid's song seq out of the queue; data may carry the song's name for the room notice. */
    public static void sendDeleteRequest(int uid, int seq, String data) {
        sendSongCommand("room.delSong", uid, seq, data);
    }

    public static void sendMicRequestWithData(int uid, int seq, String data) {
        sendDeleteRequest(uid, seq, data);
    }

    /** Sets the fields of data (such as admin) on uid's song seq. */
    public static void sendAdminRequest(int uid, int seq, String data) {
        sendSongCommand("room.updateSong", uid, seq, data);
    }

    /** An action on uid's song seq; 1 stops it while it is being sung. */
    public static void sendMicRequest(int uid, int seq, int action) {
        sendSongCommand("room.songAction", uid, seq, action);
    }

    /** Starts a timed group PK of the given seconds between the red and the blue team's uids. */
    public void startGroupPk(int seconds, List<MicSlot> reds, List<MicSlot> blues, String desc) {
        final RoomClient room = client;
        if (room != null) {
            room.updateTeams(seconds, joinUids(reds), joinUids(blues), desc);
        }
    }

    private static String joinUids(List<MicSlot> slots) {
        final StringBuilder uids = new StringBuilder();
        for (MicSlot slot : slots) {
            if (slot == null) {
                continue;
            }
            if (uids.length() > 0) {
                uids.append(',');
            }
            uids.append(slot.getUid());
        }
        return uids.toString();
    }
}
