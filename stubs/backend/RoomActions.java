// Stand-in for the app's backend, room part: the room.* actions of entering rooms, the room screen, seats and ranks, answered from rooms, members, seats and ranks kept in memory.
package backend;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rooms that the run creates, with their members, applicants for a seat, collectors and the
 * gift values given and received in each. {@link #register()} adds the actions to
 * {@link BackendStandIn}; {@link #enter}/{@link #leave} and {@link #addGift} are what a join, an
 * exit and a gift put in.
 */
public final class RoomActions {
    /** One room. */
    public static final class Room {
        public final int rid;
        public final int owner;
        public String name;
        public String password = "";
        public final long createTime = System.currentTimeMillis() / 1000;
        public final Set<Integer> members = new LinkedHashSet<>();
        public final Set<Integer> applicants = new LinkedHashSet<>();
        /** The seat each applicant applied for (none: any free seat), and when he applied (s). */
        public final Map<Integer, Integer> appliedSeats = new ConcurrentHashMap<>();
        public final Map<Integer, Long> appliedAt = new ConcurrentHashMap<>();
        public final Set<Integer> collectors = new LinkedHashSet<>();
        /** The users invited to a mic seat, with the seat each was invited to. */
        public final Map<Integer, Integer> invited = new ConcurrentHashMap<>();
        /** Gift value given by each user in this room. */
        public final Map<Integer, Long> contribution = new LinkedHashMap<>();
        /** Gift value received by each user in this room. */
        public final Map<Integer, Long> charm = new LinkedHashMap<>();
        /** Each gift given in this room: {time in ms, value}. */
        public final List<long[]> gifts = new CopyOnWriteArrayList<>();
        /** Gift value each user received in this room, by giver. */
        public final Map<Integer, Map<Integer, Long>> received = new ConcurrentHashMap<>();
        /** The uid on each mic seat (0: free) and the seats that are locked or muted (an owner's or admin's ban, room.muteMic). */
        public final int[] seats = new int[8];
        public final Set<Integer> lockedSeats = new LinkedHashSet<>();
        public final Set<Integer> mutedSeats = new LinkedHashSet<>();
        /** Sequence number of the room's mic-list messages. */
        long micSeq;
        /**
         * The gift value calculator: shown (1, as a room starts, like RoomCore.modeType) or not, and the currency it
         * counts ("coin": gold gifts only).
         */
        public int charmShow = 1;
        public String charmCurrency = "";
        long charmSeq;
        /** The lucky number's chosen price and number-range options (ids in LUCKY_COINS / LUCKY_NUMBERS; 0: none). */
        public int luckyCoinId;
        public int luckyNumberId;
        /** When the owner last convened the fans (ms; 0: never). */
        public long fansCalledAt;
        /** The user whose birthday party the room holds (0: none); a run puts it in. */
        public int birthdayUid;
        /** The tag image that the operator gave the room, the room cards' streamer ("": none); a run puts it in. */
        public String tagUrl = "";
        /** Who may chat (room.setTextConfig): 0 everyone, 1 only the owner and admins. */
        public int textConfig;

        Room(int rid, int owner) {
            this.rid = rid;
            this.owner = owner;
            this.name = String.valueOf(owner);
        }
    }

    public static final Map<Integer, Room> ROOMS = new ConcurrentHashMap<>();
    /** The lucky number's price options ({id, coin}) and number ranges ({id, min, max}) that the operator offers; a run puts them in. */
    public static final List<Map<String, Object>> LUCKY_COINS = new CopyOnWriteArrayList<>();
    public static final List<Map<String, Object>> LUCKY_NUMBERS = new CopyOnWriteArrayList<>();
    /** The room game center's games: the grid's and those pinned to its footer row. */
    public static final List<Map<String, Object>> GAMES = new CopyOnWriteArrayList<>();
    public static final List<Map<String, Object>> PINNED_GAMES = new CopyOnWriteArrayList<>();
    /** Each user's game score, which the games rank ranks; a run puts them in. */
    public static final Map<Integer, Long> GAME_SCORES = new ConcurrentHashMap<>();
    /** The mini-game tokens handed out and not destroyed yet: token -> {uid, game type}. */
    static final Map<String, int[]> GAME_TOKENS = new ConcurrentHashMap<>();
    /** The colour of a club member's label on the user card: a dark amber that reads 5.2:1 on the card's white. */
    static final String VIP_COLOR = "#A15C00";
    private static final java.util.Random RANDOM = new java.util.Random();
    private static int nextRid = 100001;
    private static boolean registered;

    /** room.joinRoom's code for a wrong password. */
    public static final int WRONG_PASSWORD = 30000;

    private RoomActions() {
    }

    public static String groupId(Room room) {
        return "room_" + room.rid;
    }

    /** The room's settings in the shape of the join's roomInfo. */
    private static Map<String, Object> properties(Room room) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("passwd", room.password);
        data.put("gametype", 2);
        data.put("normal_mic_num", room.seats.length);
        data.put("mic_mode", "0");
        // The room mode that room.updateRoomInfo set (3: KTV).
        data.put("little_game_type", RoomFeatureActions.SETTINGS.getOrDefault(room.rid, new LinkedHashMap<>()).getOrDefault("little_game_type", "0"));
        data.put("birthdayUid", room.birthdayUid);
        for (StartActions.Account account : StartActions.ACCOUNTS.values()) {
            if (room.birthdayUid != 0 && account.uid == room.birthdayUid) {
                data.put("birthdayNick", account.nick);
                data.put("birthdayAvatar", account.avatar);
            }
        }
        return data;
    }

    /** Sets the room's IM group's roomInfo (name, topic, bulletin, picture) as the room stands now, as the room server does; the app reads the room's name from it. */
    static void sendRoomInfo(Room room) {
        Map<String, Object> info = info(room, room.owner);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"rname", "talk_topic", "bulletin", "pic_url"}) {
            data.put(key, info.getOrDefault(key, ""));
        }
        ImServer.setGroupAttributes(groupId(room), java.util.Collections.singletonMap("roomInfo", new Gson().toJson(data)));
    }

    /** Tells the room's IM group the seats as they stand now, as the room server does. */
    private static void sendMicList(Room room) {
        List<Object> micList = new ArrayList<>();
        synchronized (room) {
            for (int i = 0; i < room.seats.length; i++) {
                Map<String, Object> seat = new LinkedHashMap<>();
                seat.put("uid", room.seats[i]);
                seat.put("lock", room.lockedSeats.contains(i) ? 1 : 0);
                seat.put("mic_mute_op_admin", room.mutedSeats.contains(i) ? 1 : 0);
                micList.add(seat);
            }
            room.micSeq++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("micList", micList);
        sendToGroup(room, 10405, room.micSeq, data);
    }

    /** Tells the room's IM group its online users (type 12001: the top list, their count, the nobles' count: none kept) when one joins, as the room server does. */
    private static void sendOnline(Room room) {
        List<Object> top = new ArrayList<>();
        for (int member : new ArrayList<>(room.members)) {
            top.add(user(member));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("topList", top);
        data.put("userCnt", top.size());
        data.put("nobleCount", 0);
        sendToGroup(room, 12001, 0, data);
    }

    /**
     * Tells the room's IM group who entered it (type 10200), as the room server does: the user, their role, and the extra
     * the room shows them by (the animation of the car they use, their CP partner's nick).
     */
    private static void sendEnter(Room room, int uid) {
        Map<String, Object> data = user(uid);
        data.put("role", role(room.rid, uid));
        Map<String, Object> extra = new LinkedHashMap<>();
        Map<String, Object> car = GiftShopActions.inUse(uid, 1);
        if (car != null) {
            extra.put("svgaPath", car.get("url_resource"));
        }
        long[] couple = MoreActions.COUPLES.get(uid);
        if (couple != null) {
            extra.put("cpName", user((int) (couple[1] == uid ? couple[2] : couple[1])).get("nick"));
        }
        data.put("extra", extra);
        sendToGroup(room, 10200, 0, data);
    }

    /** uid's role in room rid as the room's users get it: 500 the owner, 200 an admin, 10 anyone else. */
    static int role(int rid, int uid) {
        Room room = ROOMS.get(rid);
        int role = RoomFeatureActions.roomRole(rid, room == null ? 0 : room.owner, uid);
        return role == 0 ? 10 : role;
    }

    /** Tells room rid's IM group (type 10800) that opUid changed uid's role from roleOld to what it is now, as the room server does. */
    static void sendRoleChange(int rid, int opUid, int uid, int roleOld) {
        Room room = ROOMS.get(rid);
        if (room == null || role(rid, uid) == roleOld) {
            return;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("opUid", opUid);
        data.put("uid", uid);
        data.put("roleOld", roleOld);
        data.put("roleNew", role(rid, uid));
        sendToGroup(room, 10800, 0, data);
    }

    /** Sends data to the room's IM group as a custom message of this type and sequence, as the room server does. */
    static void sendToGroup(Room room, int type, long seq, Map<String, Object> data) {
        Gson gson = new Gson();
        Map<String, Object> extension = new LinkedHashMap<>();
        extension.put("Seq", seq);
        extension.put("MsgTimeStamp", System.currentTimeMillis());
        ImServer.send("9999", V2TIMManager.getMessageManager().createCustomMessage(
                gson.toJson(data).getBytes(StandardCharsets.UTF_8), "{\"type\":" + type + ",\"rid\":" + room.rid + "}",
                gson.toJson(extension).getBytes(StandardCharsets.UTF_8)), null, groupId(room), true);
    }

    /** Tells the room's IM group the seated users' charm and the calculator setting (type 10500), as the room server does. */
    private static void sendCharm(Room room) {
        List<Object> users = new ArrayList<>();
        Map<String, Object> data = new LinkedHashMap<>();
        synchronized (room) {
            for (int uid : room.seats) {
                if (uid != 0) {
                    Map<String, Object> user = new LinkedHashMap<>();
                    user.put("uid", uid);
                    user.put("charm", room.charm.getOrDefault(uid, 0L));
                    user.put("charmValueS", String.valueOf(room.charm.getOrDefault(uid, 0L)));
                    users.add(user);
                }
            }
            data.put("show", room.charmShow);
            data.put("currency", room.charmCurrency);
            room.charmSeq++;
        }
        data.put("users", users);
        sendToGroup(room, 10500, room.charmSeq, data);
    }

    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        // A member who enters the room's IM group is told the seats as they stand, then the seats' charm; the group, the
        // member too, is told who entered.
        ImServer.onEnter = (group, user) -> ROOMS.values().stream().filter(r -> groupId(r).equals(group)).forEach(r -> {
            sendMicList(r);
            sendCharm(r);
            sendEnter(r, Integer.parseInt(user));
        });
        BackendStandIn.register("room.createRoomEx", p -> {
            int uid = uid(p);
            Room room = ownRoom(uid);
            if (room == null) {
                synchronized (RoomActions.class) {
                    room = new Room(nextRid++, uid);
                }
                // A room starts as a party room (game_type 2, its join's gametype), till a mode switch sets its own.
                RoomFeatureActions.SETTINGS.computeIfAbsent(room.rid, k -> new ConcurrentHashMap<>()).put("game_type", "2");
                ROOMS.put(room.rid, room);
                // The room's IM group holds its owner, as the room server sets it at creation (read by the app's join).
                Map<String, Object> owner = user(uid);
                owner.put("role", 500);
                ImServer.setGroupAttributes(groupId(room), java.util.Collections.singletonMap("ownerInfo", new Gson().toJson(owner)));
                sendRoomInfo(room);
            }
            return info(room, uid);
        });
        BackendStandIn.register("room.getMyRoom", p -> {
            Room room = ownRoom(uid(p));
            return room == null ? null : info(room, uid(p));
        });
        BackendStandIn.register("room.getRoomInfo", p -> info(room(p), uid(p)));
        BackendStandIn.register("room.collectRoom", p -> {
            Room room = room(p);
            if ("1".equals(p.get("op"))) {
                room.collectors.remove(uid(p));
            } else {
                room.collectors.add(uid(p));
            }
            return new LinkedHashMap<>();
        });
        BackendStandIn.register("room.getMyCollectRoomList", p -> {
            List<Object> list = new ArrayList<>();
            for (Room room : ROOMS.values()) {
                if (room.collectors.contains(uid(p))) {
                    // The room card's medal wall: the images of the medals its owner wears.
                    Map<String, Object> item = info(room, uid(p));
                    List<Object> medals = new ArrayList<>();
                    for (int medal : GiftShopActions.wornMedals(room.owner)) {
                        medals.add(GiftShopActions.MEDALS.get(medal).get("url"));
                    }
                    item.put("medal", medals);
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });
        BackendStandIn.register("room.quickStartV1", p -> {
            Room busiest = null;
            for (Room room : ROOMS.values()) {
                if (room.password.isEmpty() && (busiest == null || room.members.size() > busiest.members.size())) {
                    busiest = room;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            Map<String, Object> roomInfo = busiest == null ? null : info(busiest, uid(p));
            if (roomInfo != null) {
                roomInfo.put("roomId", busiest.rid);
            }
            data.put("roomInfo", roomInfo);
            return data;
        });
        // The parties offered on leaving a room: the other open rooms, newest first.
        BackendStandIn.register("room.exitRoomRecommend", p -> {
            List<Object> list = new ArrayList<>();
            for (Room room : ROOMS.values()) {
                if (room.password.isEmpty() && room.rid != room(p).rid) {
                    Map<String, Object> item = info(room, uid(p));
                    item.put("topic", room.name);
                    list.add(item);
                }
            }
            list.sort((x, y) -> Integer.compare((Integer) ((Map<?, ?>) y).get("rid"), (Integer) ((Map<?, ?>) x).get("rid")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });
        // start: the page asked for (RoomInviteFragment's 0, 1, 2 ...), of 20 members.
        BackendStandIn.register("room.getUserOnlineList", p -> users(room(p).members, p, 20));
        BackendStandIn.register("room.getUserOnlineListV3", p -> users(room(p).members, p, 0));
        // The applicants, each row also under the name the apply-mic list reads (nickname), with the seat applied for
        // (position, which the owner's agree asks for, and micIndex, which the row shows; -1: any free seat) and when
        // (applyTime, s).
        BackendStandIn.register("room.getApplyMicList", p -> {
            Room room = room(p);
            Map<String, Object> data = users(room.applicants, p, 0);
            for (Object row : (List<?>) data.get("list")) {
                Integer uid = (Integer) ((Map<?, ?>) row).get("uid");
                ((Map<String, Object>) row).put("nickname", ((Map<?, ?>) row).get("nick"));
                ((Map<String, Object>) row).put("position", room.appliedSeats.getOrDefault(uid, -1));
                ((Map<String, Object>) row).put("micIndex", room.appliedSeats.getOrDefault(uid, -1));
                ((Map<String, Object>) row).put("applyTime", room.appliedAt.getOrDefault(uid, 0L));
            }
            return data;
        });
        // The profiles of the users new on the mic list, with their role and couple partner (MoreActions' couples; the
        // stand-in keeps no couple level: a formed couple is level 1).
        BackendStandIn.register("room.getMicUserInfo", p -> {
            Room room = room(p);
            List<Object> list = new ArrayList<>();
            for (String id : p.get("uids").split(",")) {
                int uid = (int) Double.parseDouble(id.trim());
                Map<String, Object> user = seated(room, uid);
                long[] couple = MoreActions.COUPLES.get(uid);
                if (couple != null) {
                    user.put("coupleUid", couple[1] == uid ? couple[2] : couple[1]);
                    user.put("coupleLevel", 1);
                }
                list.add(user);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });
        BackendStandIn.register("room.getUserContributeRank", p -> contributeRank(room(p), p));
        // A user's charm rank: who gave them how much in this room, all on page 1.
        BackendStandIn.register("room.getRoomCharmRank", p -> {
            Map<Integer, Long> givers = room(p).received.get((int) Double.parseDouble(p.get("touid")));
            List<Object> list = new ArrayList<>();
            if (givers != null && "1".equals(p.get("page"))) {
                for (Object item : rank(givers)) {
                    Map<String, Object> row = (Map<String, Object>) item;
                    row.put("ranking", list.size() + 1);
                    row.putAll(user((int) row.get("uid")));
                    list.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });
        // A share (of a room, a moment or to a user) is kept with the reports.
        BackendStandIn.register("room.shareReport", p -> {
            BackendStandIn.reports().add(p);
            return new LinkedHashMap<>();
        });
        BackendStandIn.register("room.getActivityGamesV2", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("items", new ArrayList<>(GAMES));
            data.put("pinned", new ArrayList<>(PINNED_GAMES));
            return data;
        });
        // The join (after the app-signature check): a locked room needs its password as the join's extra.
        BackendStandIn.register("room.joinRoom", p -> {
            Room room = room(p);
            int uid = uid(p);
            if (!room.password.isEmpty() && !room.password.equals(p.get("extra"))) {
                throw new BackendStandIn.Failure(WRONG_PASSWORD, "Wrong room password");
            }
            if (RoomFeatureActions.club(room.rid).blocked.contains(uid)) {
                throw new BackendStandIn.Failure(1, "You are banned from this room");
            }
            room.members.add(uid);
            sendOnline(room);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("roomInfo", properties(room));
            data.put("groupId", groupId(room));
            data.put("token", java.util.UUID.randomUUID().toString());
            data.put("appId", "");
            // The voice channel is named by the room id (the app checks a joined channel against it).
            data.put("channelKey", String.valueOf(room.rid));
            data.put("user", user(uid));
            data.put("identity", role(room.rid, uid));
            data.put("collect", room.collectors.contains(uid) ? 1 : 0);
            return data;
        });
        // Seats: each change goes to the room's IM group as the mic list (type 10405, which the app reads into its seats; 10300 is the host list);
        // a join is followed by the seats' charm (10500), which the app reads into the seats' counters.
        // In a room whose mic mode is not free (mic_mode other than 0), a member's own join applies for the seat instead
        // (apply), and the owner or an admin seats them.
        BackendStandIn.register("room.joinMic", p -> {
            Room room = room(p);
            int uid = (int) Double.parseDouble(p.get("uid"));
            int index = (int) Double.parseDouble(p.get("index"));
            if (uid == uid(p) && RoomFeatureActions.roomRole(room.rid, room.owner, uid) < RoomFeatureActions.ROLE_ADMIN
                    && num(RoomFeatureActions.SETTINGS.getOrDefault(room.rid, Map.of()), "mic_mode") != 0) {
                apply(room.rid, uid, index);
                return new LinkedHashMap<>();
            }
            synchronized (room) {
                for (int i = 0; index < 0 && i < room.seats.length; i++) {
                    if (room.seats[i] == 0 && !room.lockedSeats.contains(i)) {
                        index = i;
                    }
                }
                if (index < 0 || index >= room.seats.length || room.seats[index] != 0 || room.lockedSeats.contains(index)) {
                    throw new BackendStandIn.Failure(1, "This seat is taken");
                }
                for (int i = 0; i < room.seats.length; i++) {
                    if (room.seats[i] == uid) {
                        room.seats[i] = 0;
                    }
                }
                room.seats[index] = uid;
            }
            unapply(room, uid);
            sendMicList(room);
            sendCharm(room);
            return new LinkedHashMap<>();
        });
        // A seated user moves from their seat to a free one.
        BackendStandIn.register("room.switchPos", p -> {
            Room room = room(p);
            int from = (int) Double.parseDouble(p.get("from"));
            int to = (int) Double.parseDouble(p.get("to"));
            synchronized (room) {
                if (from < 0 || from >= room.seats.length || room.seats[from] != uid(p)) {
                    throw new BackendStandIn.Failure(1, "You are not on this seat");
                }
                if (to < 0 || to >= room.seats.length || room.seats[to] != 0 || room.lockedSeats.contains(to)) {
                    throw new BackendStandIn.Failure(1, "This seat is taken");
                }
                room.seats[from] = 0;
                room.seats[to] = uid(p);
            }
            sendMicList(room);
            return new LinkedHashMap<>();
        });
        BackendStandIn.register("room.inviteJoinMic", p -> {
            Room room = room(p);
            int uid = (int) Double.parseDouble(p.get("uid"));
            if (!room.members.contains(uid)) {
                throw new BackendStandIn.Failure(1, "This user has left the room");
            }
            int index = (int) Double.parseDouble(p.get("index"));
            room.invited.put(uid, index);
            inviteToMic(room, uid(p), uid, index, p.get("inviteIndex") == null ? 0 : (int) Double.parseDouble(p.get("inviteIndex")));
            return new LinkedHashMap<>();
        });
        // Convening the owner's fans: the room server notifies them; the stand-in keeps when the call started.
        BackendStandIn.register("room.startCallFans", p -> {
            room(p).fansCalledAt = System.currentTimeMillis();
            return new LinkedHashMap<>();
        });
        BackendStandIn.register("room.setCharmConfig", p -> {
            Room room = room(p);
            synchronized (room) {
                room.charmShow = (int) Double.parseDouble(p.get("value"));
                room.charmCurrency = p.get("text") == null ? "" : p.get("text");
            }
            sendCharm(room);
            return new LinkedHashMap<>();
        });
        BackendStandIn.register("Action/LuckyNumber.getConfig", p -> {
            Room room = room(p);
            Map<String, Object> coin = option(LUCKY_COINS, room.luckyCoinId);
            Map<String, Object> number = option(LUCKY_NUMBERS, room.luckyNumberId);
            Map<String, Object> current = new LinkedHashMap<>();
            current.put("coin", coin == null ? 0 : coin.get("coin"));
            current.put("number_min", number == null ? 0 : number.get("min"));
            current.put("number_max", number == null ? 0 : number.get("max"));
            Map<String, Object> lists = new LinkedHashMap<>();
            lists.put("coin", LUCKY_COINS);
            lists.put("number", LUCKY_NUMBERS);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("room_current_config", current);
            data.put("config_list", lists);
            return data;
        });
        BackendStandIn.register("Action/LuckyNumber.setConfig", p -> {
            Room room = room(p);
            int coinId = (int) Double.parseDouble(p.get("coin_config_id"));
            int numberId = (int) Double.parseDouble(p.get("number_config_id"));
            if (option(LUCKY_COINS, coinId) == null || option(LUCKY_NUMBERS, numberId) == null) {
                throw new BackendStandIn.Failure(1, "Choose a price and a number range");
            }
            room.luckyCoinId = coinId;
            room.luckyNumberId = numberId;
            return true;
        });
        BackendStandIn.register("room.muteMic", p -> {
            Room room = room(p);
            int uid = (int) Double.parseDouble(p.get("uid"));
            synchronized (room) {
                for (int i = 0; i < room.seats.length; i++) {
                    if (room.seats[i] == uid) {
                        if ("1".equals(p.get("mute"))) {
                            room.mutedSeats.add(i);
                        } else {
                            room.mutedSeats.remove(i);
                        }
                    }
                }
            }
            sendMicList(room);
            return new LinkedHashMap<>();
        });
        // The owner's and admins' seat commands (anyone may leave his own seat); each change goes to the group as the mic list.
        BackendStandIn.register("room.lockMic", p -> {
            Room room = manager(p);
            int index = num(p, "index");
            synchronized (room) {
                if (index < 0 || index >= room.seats.length) {
                    throw new BackendStandIn.Failure(1, "no such seat");
                }
                if (num(p, "lock") == 1) {
                    room.lockedSeats.add(index);
                } else {
                    room.lockedSeats.remove(index);
                }
            }
            sendMicList(room);
            return new LinkedHashMap<>();
        });
        // first: the uid to take off the mic (second its seat, third the seat flag).
        BackendStandIn.register("room.quitMic", p -> {
            int uid = num(p, "first");
            Room room = uid == uid(p) ? room(p) : manager(p);
            if (!offSeat(room, uid)) {
                throw new BackendStandIn.Failure(1, "not on a seat");
            }
            sendMicList(room);
            return new LinkedHashMap<>();
        });
        // A kicked user leaves the room (type 10700 to the group, which the app reads as onKickUser);
        // a blockade (enable 1) also bans him from the room, enable 0 lifts the ban.
        BackendStandIn.register("room.kickUser", p -> kick(manager(p), num(p, "uid")));
        BackendStandIn.register("room.blockade", p -> {
            Room room = manager(p);
            int uid = num(p, "classId");
            if (num(p, "enable") != 1) {
                RoomFeatureActions.club(room.rid).blocked.remove(uid);
                return new LinkedHashMap<>();
            }
            RoomFeatureActions.block(room.rid, uid);
            return room.members.contains(uid) ? kick(room, uid) : new LinkedHashMap<>();
        });
        // Who may chat goes to the group as the roomStatus attribute; 2 (clear the screen) as type 11100.
        BackendStandIn.register("room.setTextConfig", p -> {
            Room room = manager(p);
            if (num(p, "config") == 2) {
                sendToGroup(room, 11100, 0, new LinkedHashMap<>());
            } else {
                room.textConfig = num(p, "config");
                tellStatus(room);
            }
            return new LinkedHashMap<>();
        });
        // A member's new profile goes to the room's group as type 10201 (the app's WastorUserInfo).
        BackendStandIn.register("room.notifyUpdateUInfo", p -> {
            Room room = room(p);
            if (!room.members.contains(uid(p))) {
                throw new BackendStandIn.Failure(1, "not in the room");
            }
            sendToGroup(room, 10201, 0, seated(room, uid(p)));
            return new LinkedHashMap<>();
        });
        // A number of the room's chosen range, paid at the chosen price.
        BackendStandIn.register("room.getLuckyNumber", p -> {
            Room room = room(p);
            Map<String, Object> range = option(LUCKY_NUMBERS, room.luckyNumberId);
            if (range == null) {
                throw new BackendStandIn.Failure(1, "Choose a number range first");
            }
            Map<String, Object> coin = option(LUCKY_COINS, room.luckyCoinId);
            if (coin != null) {
                GiftShopActions.pay(uid(p), ((Number) coin.get("coin")).longValue());
            }
            int min = ((Number) range.get("min")).intValue();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("number", min + RANDOM.nextInt(((Number) range.get("max")).intValue() - min + 1));
            return data;
        });
        // The rooms whose club the caller belongs to (an applicant does not yet).
        BackendStandIn.register("room.getMyVipRoomList", p -> {
            List<Object> list = new ArrayList<>();
            for (Room room : ROOMS.values()) {
                if (clubRole(room.rid, uid(p)) != null) {
                    list.add(info(room, uid(p)));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });
        // A club member's label in this room: the club's name.
        BackendStandIn.register("room.getUserVipMedal", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            if (clubRole(num(p, "rid"), num(p, "touid")) != null) {
                Map<String, Object> membership = new LinkedHashMap<>();
                membership.put("name", RoomFeatureActions.club(num(p, "rid")).vipName);
                membership.put("color", VIP_COLOR);
                data.put("membership", membership);
            }
            return data;
        });
        // A new user taken into the guide room of joinUid (one that the run named in STORE "guideRooms").
        BackendStandIn.register("room.joinGuiderRoom", p -> {
            Room room = ownRoom(num(p, "joinUid"));
            if (room == null || !((List<?>) BackendStandIn.STORE.getOrDefault("guideRooms", new ArrayList<>())).contains(room.rid)) {
                throw new BackendStandIn.Failure(1, "no guide room");
            }
            return new LinkedHashMap<>();
        });
        // The room cover the owner or an admin uploaded (its URL) becomes the room's pic_url.
        BackendStandIn.register("room.updateRoomImg", p -> {
            Room room = manager(p);
            if (p.get("photo") == null || p.get("photo").isEmpty()) {
                throw new BackendStandIn.Failure(1, "No photo");
            }
            RoomFeatureActions.SETTINGS.computeIfAbsent(room.rid, k -> new ConcurrentHashMap<>()).put("pic_url", p.get("photo"));
            return new LinkedHashMap<>();
        });
        // A game of the game center (gameId: its game_type) opens at its url with a token kept until tokenDestroy.
        BackendStandIn.register("Action/MiniGame.getGameInfo", p -> {
            for (Map<String, Object> game : concat(GAMES, PINNED_GAMES)) {
                if (String.valueOf(game.get("game_type")).equals(p.get("gameId")) && game.get("url") != null) {
                    String token = java.util.UUID.randomUUID().toString();
                    GAME_TOKENS.put(token, new int[] {uid(p), num(p, "gameId")});
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("url", game.get("url"));
                    data.put("token", token);
                    data.put("type", game.getOrDefault("type", 0));
                    data.put("heightWidthRatio", game.getOrDefault("heightWidthRatio", 1));
                    return data;
                }
            }
            throw new BackendStandIn.Failure(1, "no such game");
        });
        BackendStandIn.register("Action/MiniGame.tokenDestroy", p -> GAME_TOKENS.remove(String.valueOf(p.get("gameToken"))) != null);
    }

    /** Tells the room's IM group its lock, mic mode and who may chat (the roomStatus attribute), as the room server keeps them. */
    static void tellStatus(Room room) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("passwd", room.password);
        status.put("mic_mode", (int) Double.parseDouble(RoomFeatureActions.SETTINGS.getOrDefault(room.rid, new LinkedHashMap<>()).getOrDefault("mic_mode", "0")));
        status.put("text_config", room.textConfig);
        ImServer.setGroupAttributes(groupId(room), java.util.Collections.singletonMap("roomStatus", new Gson().toJson(status)));
    }

    /** The room of the request when the caller owns it or is one of its admins. */
    private static Room manager(Map<String, String> p) throws BackendStandIn.Failure {
        Room room = room(p);
        if (RoomFeatureActions.roomRole(room.rid, room.owner, uid(p)) < RoomFeatureActions.ROLE_ADMIN) {
            throw new BackendStandIn.Failure(1, "Only the owner and admins can do this");
        }
        return room;
    }

    /**
     * uid applies for seat index (-1: any free seat), as his own room.joinMic does where the mic mode is not free: the
     * room's IM group is told who applies for which seat (10401) and gets the number of applicants (10400).
     */
    public static void apply(int rid, int uid, int index) {
        Room room = ROOMS.get(rid);
        room.applicants.add(uid);
        room.appliedSeats.put(uid, index);
        room.appliedAt.put(uid, System.currentTimeMillis() / 1000);
        Map<String, Object> applicant = user(uid);
        applicant.put("pos", index);
        sendToGroup(room, 10401, 0, applicant);
        sendToGroup(room, 10400, 0, java.util.Collections.singletonMap("reqNum", room.applicants.size()));
    }

    /** uid no longer applies (seated, kicked or gone): the room's IM group gets the new number of applicants (10400). */
    private static void unapply(Room room, int uid) {
        if (room.applicants.remove(uid)) {
            room.appliedSeats.remove(uid);
            room.appliedAt.remove(uid);
            sendToGroup(room, 10400, 0, java.util.Collections.singletonMap("reqNum", room.applicants.size()));
        }
    }

    /** Frees the seats that uid holds; false when he holds none. */
    private static boolean offSeat(Room room, int uid) {
        boolean seated = false;
        synchronized (room) {
            for (int i = 0; i < room.seats.length; i++) {
                if (room.seats[i] == uid) {
                    room.seats[i] = 0;
                    seated = true;
                }
            }
        }
        return seated;
    }

    private static Map<String, Object> kick(Room room, int uid) throws BackendStandIn.Failure {
        if (!room.members.remove(uid)) {
            throw new BackendStandIn.Failure(1, "This user has left the room");
        }
        unapply(room, uid);
        offSeat(room, uid);
        sendToGroup(room, 10700, 0, java.util.Collections.singletonMap("uid", uid));
        sendMicList(room);
        return new LinkedHashMap<>();
    }

    /** uid as a room user: nick, avatar and role in the room (10 for a plain member, as the join's identity). */
    private static Map<String, Object> seated(Room room, int uid) {
        Map<String, Object> user = user(uid);
        int role = RoomFeatureActions.roomRole(room.rid, room.owner, uid);
        user.put("role", role == 0 ? 10 : role);
        return user;
    }

    /** uid's role in the club of room rid, null unless a member or admin. */
    private static Integer clubRole(int rid, int uid) {
        RoomFeatureActions.Club club = RoomFeatureActions.CLUBS.get(rid);
        Integer role = club == null ? null : club.roles.get(uid);
        return role == null || role == RoomFeatureActions.ROLE_APPLYING ? null : role;
    }

    private static List<Map<String, Object>> concat(List<Map<String, Object>> a, List<Map<String, Object>> b) {
        List<Map<String, Object>> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    /** Tells the room's IM group that inviter invites uid to the mic seat pos (-1 any) of micType (type 10403), as the room server does. */
    public static void inviteToMic(Room room, int inviter, int uid, int pos, int micType) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("from", inviter);
        data.put("to", uid);
        data.put("pos", pos);
        data.put("micType", micType);
        for (StartActions.Account account : StartActions.ACCOUNTS.values()) {
            if (account.uid == inviter) {
                data.put("fromNick", account.nick);
                data.put("fromAvatar", account.avatar);
            }
        }
        sendToGroup(room, 10403, 0, data);
    }

    /** A user who joined the room: a member from now on. */
    public static void enter(int rid, int uid) {
        Room room = ROOMS.get(rid);
        if (room != null) {
            room.members.add(uid);
            sendOnline(room);
            sendEnter(room, uid);
        }
    }

    public static void leave(int rid, int uid) {
        Room room = ROOMS.get(rid);
        if (room != null) {
            room.members.remove(uid);
            unapply(room, uid);
        }
    }

    public static void addGift(int rid, int fromUid, int toUid, long value) {
        addGift(rid, fromUid, toUid, value, System.currentTimeMillis());
    }

    /** A gift of this value given in the room at time (ms); the room is told the seats' charm (and the PK's scores). */
    public static void addGift(int rid, int fromUid, int toUid, long value, long time) {
        Room room = ROOMS.get(rid);
        if (room != null) {
            room.gifts.add(new long[] {time, value});
            room.contribution.merge(fromUid, value, Long::sum);
            room.charm.merge(toUid, value, Long::sum);
            room.received.computeIfAbsent(toUid, k -> new ConcurrentHashMap<>()).merge(fromUid, value, Long::sum);
            sendCharm(room);
            RoomFeatureActions.pkGift(rid, toUid, value);
        }
    }

    /** The caller: "_login_uid", else the account of the "token" (a multipart upload carries only that). */
    private static int uid(Map<String, String> p) {
        String uid = p.get("_login_uid");
        if (uid != null && !uid.isEmpty()) {
            return Integer.parseInt(uid);
        }
        for (StartActions.Account account : StartActions.ACCOUNTS.values()) {
            if (account.token != null && account.token.equals(p.get("token"))) {
                return account.uid;
            }
        }
        return 0;
    }

    private static int num(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null || value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    private static Map<String, Object> option(List<Map<String, Object>> options, int id) {
        for (Map<String, Object> option : options) {
            if (((Number) option.get("id")).intValue() == id) {
                return option;
            }
        }
        return null;
    }

    static Room ownRoom(int uid) {
        for (Room room : ROOMS.values()) {
            if (room.owner == uid) {
                return room;
            }
        }
        return null;
    }

    /** The room that uid is in now (one whose members hold him), 0 for none: "in_room" of the app's user lists. */
    static int roomOf(int uid) {
        return ROOMS.values().stream().filter(room -> room.members.contains(uid)).mapToInt(room -> room.rid).findFirst().orElse(0);
    }

    private static Room room(Map<String, String> p) throws BackendStandIn.Failure {
        String rid = p.containsKey("rid") ? p.get("rid") : p.get("roomType");
        Room room = rid == null ? null : ROOMS.get((int) Double.parseDouble(rid));
        if (room == null) {
            throw new BackendStandIn.Failure(1, "room not found");
        }
        return room;
    }

    private static Map<String, Object> info(Room room, int uid) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rid", room.rid);
        data.put("owner", room.owner);
        data.put("rname", room.name);
        data.put("type", 1);
        data.put("status", 1);
        data.put("total", room.members.size());
        data.put("usercnt", room.members.size());
        data.put("create_time", room.createTime);
        data.put("passwd", room.password);
        data.put("needPasswd", room.password.isEmpty() ? 0 : 1);
        data.put("collect", room.collectors.contains(uid) ? 1 : 0);
        data.put("applyCount", room.applicants.size());
        // The members, those room.getVipList lists (the room info sheet's "Number people").
        data.put("vipUserCount", RoomFeatureActions.club(room.rid).roles.size());
        // The members as the app's room info reads them (RoomProfile's OnlineUser: uid, nick, avatar).
        List<Object> online = new ArrayList<>();
        for (int member : new ArrayList<>(room.members)) {
            online.add(user(member));
        }
        data.put("online_uids", online);
        data.put("role", RoomFeatureActions.roomRole(room.rid, room.owner, uid));
        data.putAll(RoomFeatureActions.SETTINGS.getOrDefault(room.rid, new LinkedHashMap<>()));
        return data;
    }

    /** uid with its account's nick and avatar, as the room server sends a user. */
    static Map<String, Object> user(int uid) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        for (StartActions.Account account : StartActions.ACCOUNTS.values()) {
            if (account.uid == uid) {
                user.put("nick", account.nick);
                user.put("avatar", account.avatar);
            }
        }
        return user;
    }

    /** The users from start: an offset with page 0 (RoomOnlineUsersViewModel adds each answer's size to it), else the page of that size asked for, from 0. */
    private static Map<String, Object> users(Set<Integer> uids, Map<String, String> p, int page) {
        int start = p.get("start") == null ? 0 : (int) Double.parseDouble(p.get("start"));
        List<Object> list = new ArrayList<>();
        int i = 0;
        for (int uid : new ArrayList<>(uids)) {
            if (page == 0 ? i++ >= start : i++ / page == start) {
                list.add(user(uid));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("users", list);
        data.put("total", uids.size());
        data.put("userNum", uids.size());
        return data;
    }

    /**
     * The contribution rank as RankInUserFragment reads it: rankList is the slice from start, one
     * row per giver with the 1-based rank, and selfInfo the asking user's own row (null until they
     * gave).
     */
    private static Map<String, Object> contributeRank(Room room, Map<String, String> p) {
        int start = p.get("start") == null ? 0 : (int) Double.parseDouble(p.get("start"));
        List<Map.Entry<Integer, Long>> entries = new ArrayList<>(room.contribution.entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Object> rankList = new ArrayList<>();
        Map<String, Object> selfInfo = null;
        for (int i = 0; i < entries.size(); i++) {
            int giver = entries.get(i).getKey();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", giver);
            row.put("rank", i + 1);
            row.put("hotValue", String.valueOf(entries.get(i).getValue()));
            for (StartActions.Account account : StartActions.ACCOUNTS.values()) {
                if (account.uid == giver) {
                    row.put("userName", account.nick);
                    row.put("avatar", account.avatar);
                }
            }
            if (i >= start) {
                rankList.add(row);
            }
            if (giver == uid(p)) {
                selfInfo = row;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rankList", rankList);
        data.put("selfInfo", selfInfo);
        return data;
    }

    private static List<Object> rank(Map<Integer, Long> values) {
        List<Map.Entry<Integer, Long>> entries = new ArrayList<>(values.entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : entries) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", e.getKey());
            item.put("value", e.getValue());
            list.add(item);
        }
        return list;
    }
}
