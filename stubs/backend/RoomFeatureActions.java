// Stand-in for the app's backend, room-features part: KTV songs (hot list, search, batch info, each room's song queue), room settings
// (room.updateRoomInfo with a heartbeat round's step and its pairs' results, the offered party modes, random topic, black list, themes bought and used, party decor, a birthday room's call gift), the team PK with its scores, admins and the room membership club, answered from what the run keeps in memory.
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * KTV songs exist only once the run adds them ({@link #addSong}); room settings, roles, members and
 * black lists exist only once the run's actions (or {@link #block}) put them in. {@link #register()}
 * adds the actions to {@link BackendStandIn}.
 */
public final class RoomFeatureActions {
    static final int PAGE = 20;
    /** Member roles of ItemModel: an admin, a membership applicant and a member. */
    static final int ROLE_ADMIN = 200;
    static final int ROLE_APPLYING = 300;
    static final int ROLE_MEMBER = 100;

    /** The KTV catalogue, by music id: each song is the JSON object the app reads as a SongItem. */
    public static final Map<Integer, Map<String, Object>> SONGS = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    /** What room.updateRoomInfo set, by room id and then by field name. */
    public static final Map<Integer, Map<String, String>> SETTINGS = new ConcurrentHashMap<>();

    /** The club of one room. */
    public static final class Club {
        /** 1 open to join, 2 approval to join, 3 closed. */
        public int joinType = 1;
        public String vipName = "";
        int nameEdits;
        /** Role by uid, in the order the users got them. */
        public final Map<Integer, Integer> roles = new LinkedHashMap<>();
        final Map<Integer, Long> since = new ConcurrentHashMap<>();
        final Set<Integer> blocked = new LinkedHashSet<>();
    }

    /** How often a club's member label may be renamed, and its longest name. */
    static final int NAME_EDITS = 3;
    static final int NAME_LENGTH = 10;
    public static final Map<Integer, Club> CLUBS = new ConcurrentHashMap<>();
    /** The KTV queue of each room (by roomType): segments {uid, seq, musicId, status, timelong}, first one sung. */
    public static final Map<Integer, List<Map<String, Object>>> QUEUES = new ConcurrentHashMap<>();
    /** Room themes bought for each room (theme id → days bought), and the theme each room uses (0 none). */
    public static final Map<Integer, Map<Integer, Integer>> THEMES = new ConcurrentHashMap<>();
    public static final Map<Integer, Integer> USED_THEMES = new ConcurrentHashMap<>();
    /** Party decor goods by id (the GoodsItem JSON: id, name, price, type 0 wall 1 scene 2 frame 3 table), the ids each
     *  user bought, and each room activity's decor ("rid:actId" → type → goods id). */
    public static final Map<Integer, Map<String, Object>> DECOR = new ConcurrentHashMap<>();
    public static final Map<Integer, Set<Integer>> OWNED_DECOR = new ConcurrentHashMap<>();
    public static final Map<String, Map<Integer, Integer>> DECORATIONS = new ConcurrentHashMap<>();
    /** The team PK each room (by roomType) runs: duration in seconds, red and blue uids (comma-joined), the reward/penalty text,
     *  its end (ms) and each player's score. */
    public static final Map<Integer, Map<String, Object>> PKS = new ConcurrentHashMap<>();
    /** Ends each PK when its duration runs out; the sequence number of the rooms' PK messages. */
    private static final java.util.Timer PK_TIMER = new java.util.Timer("team PK", true);
    private static long pkSeq;
    /** The party modes that the room server offers in the mode sheet (GameEntry JSON: game_type, little_game_type, name);
     *  a run puts them in ({@link #addMode}). */
    public static final List<Map<String, Object>> MODES = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The catalogue gift that a birthday room's call sends (0: none); a run puts it in. */
    public static int callGift;
    private static final String[] DECOR_PARTS = {"wall", "scene", "frame", "table"};
    private static final Random RANDOM = new Random();
    private static boolean registered;

    private RoomFeatureActions() {
    }

    /** Puts a KTV song in the catalogue. */
    public static void addSong(int musicId, String title, String artist, String url, String lyricUrl) {
        Map<String, Object> song = new LinkedHashMap<>();
        song.put("id", musicId);
        song.put("name", title);
        song.put("artist", artist);
        song.put("path_mp3", url);
        song.put("path_lyric", lyricUrl);
        SONGS.put(musicId, song);
    }

    /** Offers a party mode (little_game_type: 0 chat, 3 KTV, 8 heartbeat, 9 host) in every room's mode sheet. */
    public static void addMode(int littleGameType, String name) {
        Map<String, Object> mode = new LinkedHashMap<>();
        mode.put("game_type", 2);
        mode.put("little_game_type", littleGameType);
        mode.put("name", name);
        MODES.removeIf(offered -> offered.get("little_game_type").equals(littleGameType));
        MODES.add(mode);
    }

    /** Puts a party decor item (type 0 wall, 1 scene, 2 frame, 3 table) on sale. */
    public static void addDecor(int id, int type, String name, long price) {
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("id", id);
        goods.put("name", name);
        goods.put("price", price);
        goods.put("type", type);
        goods.put("resource", "");
        DECOR.put(id, goods);
    }

    /** Bans a user from a room, as a kick with blockade does. */
    public static void block(int rid, int uid) {
        club(rid).blocked.add(uid);
    }

    /** Starts the stand-in (with every part's actions). */
    public static void install() {
        BackendStandIn.start();
    }

    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        BackendStandIn.register("ktv.getHotMusic", p -> songs(page(new ArrayList<>(SONGS.values()), p)));
        BackendStandIn.register("search.KtvMusicSearch", RoomFeatureActions::search);
        BackendStandIn.register("ktv.batchGetMusicInfo", p -> {
            List<Object> list = new ArrayList<>();
            for (String id : str(p, "ids").split(",")) {
                Map<String, Object> song = id.trim().isEmpty() ? null : SONGS.get(Integer.parseInt(id.trim()));
                if (song != null) {
                    list.add(song);
                }
            }
            return songs(list);
        });

        BackendStandIn.register("room.orderSong", p -> {
            List<Map<String, Object>> queue = queue(p);
            synchronized (queue) {
                int seq = 1;
                for (Map<String, Object> segment : queue) {
                    seq = Math.max(seq, (Integer) segment.get("seq") + 1);
                }
                Map<String, Object> segment = new LinkedHashMap<>();
                segment.put("uid", num(p, "_login_uid"));
                segment.put("seq", seq);
                segment.put("musicId", num(p, "musicId"));
                segment.put("status", 0);
                segment.put("timelong", 0);
                queue.add(segment);
                return queueData(queue);
            }
        });
        // delSong, and songAction 1 (stop the song being sung), take the segment out; nextSong ends uid's song
        // at the head of the queue; updateSong sets data's fields on the segment.
        for (String action : new String[]{"room.delSong", "room.songAction", "room.nextSong", "room.updateSong"}) {
            BackendStandIn.register(action, p -> {
                List<Map<String, Object>> queue = queue(p);
                synchronized (queue) {
                    Map<String, Object> segment = null;
                    for (Map<String, Object> item : queue) {
                        if (item.get("uid").equals(num(p, "uid")) && (action.equals("room.nextSong")
                                || item.get("seq").equals(num(p, "seq")))) {
                            segment = item;
                            break;
                        }
                    }
                    if (segment == null || action.equals("room.nextSong") && segment != queue.get(0)) {
                        throw new BackendStandIn.Failure(1, "song not in queue");
                    }
                    if (action.equals("room.updateSong")) {
                        segment.putAll(new Gson().fromJson(str(p, "data"), Map.class));
                    } else if (!action.equals("room.songAction") || num(p, "data") == 1) {
                        queue.remove(segment);
                    }
                    return queueData(queue);
                }
            });
        }

        // A team PK started by the owner: first are the red team's uids, second the blue team's, third the reward/penalty text.
        // The room is told it began, each gift to a player, and its end (stopped, or when the duration runs out).
        BackendStandIn.register("room.startTimingPkGroup", p -> {
            if (str(p, "first").isEmpty() || str(p, "second").isEmpty()) {
                throw new BackendStandIn.Failure(1, "each team needs a player");
            }
            Map<String, Object> pk = new LinkedHashMap<>();
            pk.put("duration", num(p, "duration"));
            pk.put("red", str(p, "first"));
            pk.put("blue", str(p, "second"));
            pk.put("desc", str(p, "third"));
            pk.put("end", System.currentTimeMillis() + num(p, "duration") * 1000L);
            pk.put("scores", new ConcurrentHashMap<Integer, Long>());
            int rid = num(p, "roomType");
            PKS.put(rid, pk);
            sendPk(rid, pk, 0);
            PK_TIMER.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    endPk(rid, pk);
                }
            }, num(p, "duration") * 1000L);
            return new LinkedHashMap<>();
        });
        BackendStandIn.register("room.stopTimingPkGroup", p -> {
            endPk(num(p, "roomType"), PKS.get(num(p, "roomType")));
            return new LinkedHashMap<>();
        });

        // A theme (a store product) bought for the owner's room, paid by the caller; using one needs it bought, id 0 takes it off.
        BackendStandIn.register("mall.buyTheme", p -> {
            Map<String, Object> product = GiftShopActions.PRODUCTS.get(num(p, "id"));
            if (product == null) {
                throw new BackendStandIn.Failure(1, "no such theme");
            }
            int count = Math.max(1, num(p, "count"));
            GiftShopActions.pay(GiftShopActions.caller(p), (long) (Integer) product.get("price") * count);
            THEMES.computeIfAbsent(rid(p), k -> new ConcurrentHashMap<>()).merge(num(p, "id"), (Integer) product.get("active_days") * count, Integer::sum);
            return new LinkedHashMap<>();
        });
        BackendStandIn.register("mall.useTheme", p -> {
            int id = num(p, "used") == 1 ? num(p, "id") : 0;
            if (id != 0 && !THEMES.getOrDefault(rid(p), new ConcurrentHashMap<>()).containsKey(id)) {
                throw new BackendStandIn.Failure(1, "theme not bought");
            }
            USED_THEMES.put(rid(p), id);
            return new LinkedHashMap<>();
        });

        // Party decor: the goods of one type (isBuy when the caller bought it), a room activity's decor in use, and saving it,
        // which charges the caller for the goods he has not bought yet.
        BackendStandIn.register("Action/RoomAct.getActDecorateGoodsList", p -> {
            List<Object> goods = new ArrayList<>();
            for (Map<String, Object> item : DECOR.values()) {
                if (item.get("type").equals(num(p, "goodsType"))) {
                    goods.add(decor(item, uid(p)));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goods", goods);
            return data;
        });
        BackendStandIn.register("Action/RoomAct.getActDecorateProp", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            DECORATIONS.getOrDefault(rid(p) + ":" + num(p, "actId"), new LinkedHashMap<>())
                    .forEach((type, id) -> data.put(DECOR_PARTS[type], decor(DECOR.get(id), uid(p))));
            return data;
        });
        BackendStandIn.register("Action/RoomAct.saveActDecorate", p -> {
            Set<Integer> owned = OWNED_DECOR.computeIfAbsent(uid(p), k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
            Map<Integer, Integer> parts = new LinkedHashMap<>();
            long cost = 0;
            for (String id : str(p, "ids").split(",")) {
                Map<String, Object> item = id.trim().isEmpty() ? null : DECOR.get(Integer.parseInt(id.trim()));
                if (item != null) {
                    parts.put((Integer) item.get("type"), (Integer) item.get("id"));
                    cost += owned.contains((Integer) item.get("id")) ? 0 : ((Number) item.get("price")).longValue();
                }
            }
            GiftShopActions.pay(uid(p), cost);
            owned.addAll(parts.values());
            DECORATIONS.put(rid(p) + ":" + num(p, "actId"), parts);
            return new ArrayList<>();
        });

        // A birthday room's call: the call gift's image as the button's icon and the likes' image, its price, and its id
        // (the app reads it as receiverUid and sends it as the call's gift id).
        BackendStandIn.register("room.getBirthdayCallInfo", p -> {
            Map<String, Object> gift = GiftShopActions.GIFTS.get(callGift);
            RoomActions.Room room = RoomActions.ROOMS.get(rid(p));
            if (room == null || room.birthdayUid == 0) {
                throw new BackendStandIn.Failure(1, "no birthday in this room");
            }
            if (gift == null) {
                throw new BackendStandIn.Failure(1, "no call gift");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("icon", gift.get("image"));
            data.put("likeImages", java.util.Collections.singletonList(gift.get("image")));
            data.put("price", gift.get("price"));
            data.put("receiverUid", gift.get("id"));
            return data;
        });
        BackendStandIn.register("room.updateRoomInfo", p -> {
            Map<String, String> settings = SETTINGS.computeIfAbsent(rid(p), k -> new ConcurrentHashMap<>());
            RoomActions.Room room = RoomActions.ROOMS.get(rid(p));
            if (room != null && p.containsKey("rname")) {
                room.name = p.get("rname");
            }
            if (room != null && p.containsKey("passwd")) {
                room.password = p.get("passwd");
            }
            for (String key : new String[]{"rname", "passwd", "talk_topic", "bulletin", "status", "mic_mode",
                    "ktv_admin_control", "ktv_mic_model", "game_type", "little_game_type", "normal_mic_num", "host_mic_num", "sub_mode"}) {
                if (p.containsKey(key)) {
                    settings.put(key, p.get(key));
                }
            }
            if (p.containsKey("little_game_type") && !p.containsKey("sub_mode")) {
                // A mode switch starts the mode's round at its first step.
                settings.remove("sub_mode");
            }
            if (room != null && (p.containsKey("rname") || p.containsKey("talk_topic") || p.containsKey("bulletin"))) {
                RoomActions.sendRoomInfo(room);
            }
            if (room != null && (p.containsKey("passwd") || p.containsKey("mic_mode"))) {
                // The lock and the mic mode reach the room's members as its IM group's roomStatus.
                RoomActions.tellStatus(room);
            }
            if (room != null && p.containsKey("little_game_type")) {
                // The party mode and mic counts reach the room's members as its IM group's gameInfo, as the room server sets it.
                Map<String, Object> game = new LinkedHashMap<>();
                for (String key : new String[]{"game_type", "little_game_type", "normal_mic_num", "host_mic_num"}) {
                    game.put(key, (int) Double.parseDouble(settings.getOrDefault(key, "0")));
                }
                if (settings.containsKey("sub_mode")) {
                    game.put("sub_mode", num(settings, "sub_mode"));
                    if (num(settings, "sub_mode") == 3) {
                        heartbeatResults(room, game);
                    }
                }
                com.tencent.imsdk.v2.ImServer.setGroupAttributes(RoomActions.groupId(room),
                        java.util.Collections.singletonMap("gameInfo", new Gson().toJson(game)));
            }
            return new LinkedHashMap<>();
        });
        BackendStandIn.register("room.getRoomModelConfig", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("conf", new ArrayList<>(MODES));
            return data;
        });
        // A topic that a room of the same party mode (little_game_type) set.
        BackendStandIn.register("room.getTopicRandom", p -> {
            List<String> topics = new ArrayList<>();
            for (Map<String, String> settings : SETTINGS.values()) {
                String topic = settings.get("talk_topic");
                if (topic != null && !topic.isEmpty() && num(settings, "little_game_type") == num(p, "little_game_type")) {
                    topics.add(topic);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("talk_topic", topics.isEmpty() ? "" : topics.get(RANDOM.nextInt(topics.size())));
            return data;
        });
        BackendStandIn.register("room.getBlackList", p -> {
            List<Object> users = new ArrayList<>();
            for (int uid : club(rid(p)).blocked) {
                users.add(user(uid));
            }
            return page(users, p);
        });

        // A changed admin role goes to the room's group (RoomActions.sendRoleChange).
        BackendStandIn.register("room.addRole", p -> {
            Club club = club(rid(p));
            int uid = num(p, "fromUserId");
            int roleOld = RoomActions.role(rid(p), uid);
            club.roles.put(uid, "admin".equals(p.get("type")) ? ROLE_ADMIN : ROLE_MEMBER);
            club.since.putIfAbsent(uid, now());
            RoomActions.sendRoleChange(rid(p), uid(p), uid, roleOld);
            return new LinkedHashMap<>();
        });
        BackendStandIn.register("room.delRole", p -> {
            Club club = club(rid(p));
            int uid = num(p, "fromUserId");
            int roleOld = RoomActions.role(rid(p), uid);
            Integer role = club.roles.get(uid);
            if (role != null && "admin".equals(p.get("type")) && role == ROLE_ADMIN) {
                club.roles.put(uid, ROLE_MEMBER);
            } else if (role != null && !"admin".equals(p.get("type"))) {
                club.roles.remove(uid);
            }
            RoomActions.sendRoleChange(rid(p), uid(p), uid, roleOld);
            return new LinkedHashMap<>();
        });
        BackendStandIn.register("room.getVipList", p -> {
            Club club = club(rid(p));
            String search = str(p, "search");
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : club.roles.entrySet()) {
                if (search.isEmpty() || String.valueOf(e.getKey()).contains(search)) {
                    Map<String, Object> item = user(e.getKey());
                    item.put("memberId", e.getKey());
                    item.put("role", e.getValue());
                    item.put("time", club.since.getOrDefault(e.getKey(), 0L));
                    Map<String, Object> medal = new LinkedHashMap<>();
                    medal.put("vipName", club.vipName);
                    medal.put("bgImg", "");
                    item.put("vipInfo", medal);
                    list.add(item);
                }
            }
            int pageSize = p.containsKey("pageSize") ? num(p, "pageSize") : PAGE;
            int from = Math.min(list.size(), Math.max(0, num(p, "page") - 1) * pageSize);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list.subList(from, Math.min(list.size(), from + pageSize)));
            return data;
        });

        BackendStandIn.register("room.getJoinVipType", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("join_vip_type", club(rid(p)).joinType);
            return data;
        });
        BackendStandIn.register("room.editJoinVipType", p -> {
            club(rid(p)).joinType = num(p, "type");
            return new LinkedHashMap<>();
        });
        BackendStandIn.register("room.joinRoomVip", p -> {
            Club club = club(rid(p));
            int uid = uid(p);
            if (club.joinType == 3) {
                throw new BackendStandIn.Failure(1, "This room does not take members");
            }
            club.roles.putIfAbsent(uid, club.joinType == 2 ? ROLE_APPLYING : ROLE_MEMBER);
            club.since.putIfAbsent(uid, now());
            return vipInfo(rid(p), uid);
        });
        BackendStandIn.register("room.quitApplyRoomVip", p -> {
            club(rid(p)).roles.remove(uid(p), ROLE_APPLYING);
            return vipInfo(rid(p), uid(p));
        });
        BackendStandIn.register("room.quitRoomVip", p -> {
            club(rid(p)).roles.remove(uid(p));
            return vipInfo(rid(p), uid(p));
        });
        BackendStandIn.register("room.getRoomVipInfo", p -> vipInfo(rid(p), uid(p)));
        BackendStandIn.register("room.getVipTaskInfo", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("level", club(rid(p)).roles.containsKey(uid(p)) ? 1 : 0);
            data.put("todayPoints", 0);
            data.put("members", new ArrayList<>());
            return data;
        });
        BackendStandIn.register("room.getVipNameInfo", p -> {
            Club club = club(rid(p));
            Map<String, Object> medal = new LinkedHashMap<>();
            medal.put("vipName", club.vipName);
            medal.put("bgImg", "");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("medal", medal);
            data.put("revisingName", "");
            data.put("remainingTimes", Math.max(0, NAME_EDITS - club.nameEdits));
            data.put("maxNameLength", NAME_LENGTH);
            return data;
        });
        BackendStandIn.register("room.getUserVipMedals", p -> {
            int touid = num(p, "touid");
            List<Object> medals = new ArrayList<>();
            for (Map.Entry<Integer, Club> entry : CLUBS.entrySet()) {
                Integer role = entry.getValue().roles.get(touid);
                if (role != null && role != ROLE_APPLYING) {
                    Map<String, Object> medal = new LinkedHashMap<>();
                    medal.put("rid", entry.getKey());
                    medal.put("name", entry.getValue().vipName);
                    medal.put("level", 1);
                    medals.add(medal);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", num(p, "page") <= 1 ? medals : new ArrayList<>());
            return data;
        });
        // A rename needs one of the renames left and a name of up to NAME_LENGTH characters.
        BackendStandIn.register("room.editVipName", p -> {
            Club club = club(rid(p));
            if (club.nameEdits >= NAME_EDITS || str(p, "name").isEmpty() || str(p, "name").length() > NAME_LENGTH) {
                throw new BackendStandIn.Failure(1, club.nameEdits >= NAME_EDITS ? "No renames left" : "The name is empty or too long");
            }
            club.vipName = str(p, "name");
            club.nameEdits++;
            return new LinkedHashMap<>();
        });
    }

    /** A gift of this value to uid in room rid counts for uid in the room's running PK, if he plays in it; the room is told. */
    static void pkGift(int rid, int uid, long value) {
        Map<String, Object> pk = PKS.get(rid);
        if (pk != null && ("," + pk.get("red") + "," + pk.get("blue") + ",").contains("," + uid + ",")) {
            ((Map<Integer, Long>) pk.get("scores")).merge(uid, value, Long::sum);
            sendPk(rid, pk, 1);
        }
    }

    /** Ends room rid's PK if it still runs (stopped, or its time ran out): the room is told the final scores. */
    private static void endPk(int rid, Map<String, Object> pk) {
        if (PKS.remove(rid, pk)) {
            sendPk(rid, pk, 2);
        }
    }

    /**
     * Tells room rid's IM group how its PK stands (type 10900), as the room server does: status (0 begun, 1 running,
     * 2 ended), the seconds left, each team's players (avatar, score: the gift value each got in the PK) and the
     * reward/penalty text.
     */
    private static synchronized void sendPk(int rid, Map<String, Object> pk, int status) {
        RoomActions.Room room = RoomActions.ROOMS.get(rid);
        if (room == null) {
            return;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", status);
        data.put("surplus", Math.max(0, ((Long) pk.get("end") - System.currentTimeMillis() + 999) / 1000));
        for (String side : new String[]{"red", "blue"}) {
            List<Object> team = new ArrayList<>();
            for (String uid : ((String) pk.get(side)).split(",")) {
                Map<String, Object> player = new LinkedHashMap<>();
                player.put("avatar", RoomActions.user(Integer.parseInt(uid.trim())).get("avatar"));
                player.put("score", ((Map<Integer, Long>) pk.get("scores")).getOrDefault(Integer.parseInt(uid.trim()), 0L));
                team.add(player);
            }
            data.put(side.equals("red") ? "groupRed" : "groupBlue", team);
        }
        data.put("content", pk.get("desc"));
        RoomActions.sendToGroup(room, 10900, ++pkSeq, data);
    }

    /** The role room info gives uid in room rid: 500 the owner, 200 an admin, 0 anyone else. */
    static int roomRole(int rid, int owner, int uid) {
        Club club = CLUBS.get(rid);
        return uid == owner ? 500 : club != null && Integer.valueOf(ROLE_ADMIN).equals(club.roles.get(uid)) ? 200 : 0;
    }

    private static Map<String, Object> decor(Map<String, Object> item, int uid) {
        Map<String, Object> goods = new LinkedHashMap<>(item);
        goods.put("isBuy", OWNED_DECOR.getOrDefault(uid, new LinkedHashSet<>()).contains((Integer) item.get("id")));
        return goods;
    }

    private static Map<String, Object> vipInfo(int rid, int uid) {
        Club club = club(rid);
        Integer role = club.roles.get(uid);
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("joinMode", club.joinType);
        room.put("fullState", 0);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("code", role == null ? 10 : role == ROLE_APPLYING ? 10 : 200);
        user.put("type", role != null && role == ROLE_APPLYING ? 1 : 0);
        user.put("status", role == null ? 0 : 1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("awardIconData", new ArrayList<>());
        data.put("roomData", room);
        data.put("userData", user);
        return data;
    }

    private static Object search(Map<String, String> p) {
        String key = str(p, "keyWord").toLowerCase();
        boolean bySinger = "1".equals(p.get("type"));
        Set<String> artists = new LinkedHashSet<>();
        List<Object> songs = new ArrayList<>();
        for (Map<String, Object> song : SONGS.values()) {
            String artist = String.valueOf(song.get("artist"));
            boolean artistHit = artist.toLowerCase().contains(key);
            if (bySinger ? artistHit : String.valueOf(song.get("name")).toLowerCase().contains(key)) {
                songs.add(song);
            }
            if (!bySinger && artistHit) {
                artists.add(artist);
            }
        }
        // The app asks for its next page at the rows it holds, the first page's singers among them.
        int from = Math.min(songs.size(), Math.max(0, num(p, "start") - (bySinger ? 0 : artists.size())));
        Map<String, Object> data = songs(new ArrayList<>(songs.subList(from, Math.min(songs.size(), from + PAGE))));
        if (!bySinger && num(p, "start") == 0) {
            data.put("artists", new ArrayList<>(artists));
        }
        return data;
    }

    private static Map<String, Object> songs(List<Object> songs) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("songs", songs);
        return data;
    }

    private static List<Object> page(List<?> all, Map<String, String> p) {
        int from = Math.min(all.size(), Math.max(0, num(p, "start")));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    /**
     * A heartbeat round's confession step (sub_mode 3): each pair of seats (2i, 2i+1) that two members hold is matched
     * (love flag 1, else 0), and each match's result names the two and the charm they got in the room, summed.
     */
    private static void heartbeatResults(RoomActions.Room room, Map<String, Object> game) {
        List<Integer> flags = new ArrayList<>();
        List<Object> results = new ArrayList<>();
        synchronized (room) {
            for (int i = 0; i + 1 < room.seats.length; i += 2) {
                int left = room.seats[i];
                int right = room.seats[i + 1];
                flags.add(left != 0 && right != 0 ? 1 : 0);
                if (left != 0 && right != 0) {
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("left", user(left));
                    result.put("right", user(right));
                    result.put("value", room.charm.getOrDefault(left, 0L) + room.charm.getOrDefault(right, 0L));
                    results.add(result);
                }
            }
        }
        game.put("loveFlags", flags);
        game.put("confessions", results);
    }

    private static Map<String, Object> user(int uid) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        for (StartActions.Account account : StartActions.ACCOUNTS.values()) {
            if (account.uid == uid) {
                user.put("nickname", account.nick);
                user.put("nick", account.nick);
            }
        }
        return user;
    }

    private static List<Map<String, Object>> queue(Map<String, String> p) {
        return QUEUES.computeIfAbsent(num(p, "roomType"), k -> new ArrayList<>());
    }

    private static Map<String, Object> queueData(List<Map<String, Object>> queue) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(queue));
        return data;
    }

    static Club club(int rid) {
        return CLUBS.computeIfAbsent(rid, k -> new Club());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static int rid(Map<String, String> p) throws BackendStandIn.Failure {
        if (!p.containsKey("rid")) {
            throw new BackendStandIn.Failure(1, "rid missing");
        }
        return num(p, "rid");
    }

    private static int uid(Map<String, String> p) {
        return p.containsKey("_login_uid") ? num(p, "_login_uid") : num(p, "uid");
    }

    private static int num(Map<String, String> p, String key) {
        String value = p.get(key);
        try {
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }
}
