// Stand-in for the app's backend, settings and profile actions (part of BackendStandIn): report.feedback keeps each
// feedback that the run sends, with its category and sender, in memory; user.subcribe/unsubcribe keep who follows whom
// and report.addBlackList whom each blocks,
// and the fans and following lists answer from that; Action/Family.* keep the families that the run creates, with their
// members, and answer the family screens from them (their rooms are the rooms that the members own); the charm rank ranks the users by the worth of the gifts that the
// run gave them (GiftShopActions); couple.* keep each courtship asked, the couples that an accepted one makes and the requests to dissolve them, and offer friends to court;
// user.updateLang keeps each user's app language; Action/Api.GetCountry answers the country list the run put in;
// Action/HiddenSettings.* keep each user's privacy switches and user.getUserIdentity answers the identity flags the run set;
// backPhoto.updatePhoto keeps each user's five cover photos;
// the family wallet answers the coins the run put in the caller's family;
// the room rank ranks the rooms by the worth of the gifts given in them (RoomActions); backPhoto.updateDefultPhoto keeps the name of each user's uploaded avatar, awaiting review.
// user.getSensitivePath names the word files of the banned and masked words the run put in, coded with a key that app.getConfig hands out.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MoreActions {
    /** Each feedback received: its params (type, content, _login_uid when logged in). */
    public static final List<Map<String, String>> FEEDBACK = Collections.synchronizedList(new ArrayList<>());

    /** Who each user follows: uid -> the uids followed, in the order followed. */
    public static final Map<Integer, Set<Integer>> FOLLOWS = new ConcurrentHashMap<>();

    /** Who each user has blocked: uid -> the uids blocked. */
    public static final Map<Integer, Set<Integer>> BLOCKS = new ConcurrentHashMap<>();

    /** The families created in the run, by id. */
    public static final Map<Integer, Family> FAMILIES = new ConcurrentHashMap<>();
    /** Officers of families by uid: {role, slot}. */
    public static final Map<Integer, int[]> FAMILY_ROLES = new ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicInteger NEXT_FAMILY = new java.util.concurrent.atomic.AtomicInteger(1001);

    /** A family as createFamily made it: its creator is its first member, with role 1 (the head). */
    public static final class Family {
        public final int id;
        public final int owner;
        public String name;
        public String tag;
        public String logo;
        public int joinWay;
        public String slogan = "";
        public String notice = "";
        /** The family wallet's coins, as the run puts them in. */
        public long wallet;
        public final Set<Integer> members = Collections.synchronizedSet(new java.util.LinkedHashSet<>());
        /** Who asked to join a family that needs approval (join way 2). */
        public final Set<Integer> applicants = Collections.synchronizedSet(new java.util.LinkedHashSet<>());
        /** The days each member signed in, and who has signed in today. */
        public final Map<Integer, Integer> signDays = new ConcurrentHashMap<>();
        public final Set<Integer> signedToday = ConcurrentHashMap.newKeySet();
        /** The renames of name and tag left (guessed: one each). */
        public int nameEdits = 1;
        public int tagEdits = 1;

        Family(int id, int owner) {
            this.id = id;
            this.owner = owner;
            members.add(owner);
        }
    }

    /** Open courtships: ask id -> {from, target, ring}. */
    public static final Map<Integer, int[]> ASKS = new ConcurrentHashMap<>();
    /** Each user in a couple -> {cp id, the asker (owner), the accepter, the time it formed in s}. */
    public static final Map<Integer, long[]> COUPLES = new ConcurrentHashMap<>();
    /** Open requests to dissolve a couple: the asker -> the partner asked. */
    public static final Map<Integer, Integer> DISSOLVE_ASKS = new ConcurrentHashMap<>();
    /** The rings of each couple by cp id (gid, name, desc, img, status 1 for the one in use), the house background's name, who clocked in today. */
    public static final Map<Long, List<Map<String, Object>>> CP_RINGS = new ConcurrentHashMap<>();
    public static final Map<Long, String> CP_HOUSE_BGS = new ConcurrentHashMap<>();
    public static final Map<Long, Set<Integer>> CP_CLOCK_INS = new ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicInteger NEXT_ASK = new java.util.concurrent.atomic.AtomicInteger(1);

    /** Each user's five cover photos (path1 to path5, "" for an empty slot): uid -> the uploaded files' URLs. */
    public static final Map<Integer, String[]> COVERS = new ConcurrentHashMap<>();
    /** Each user's privacy switches, under the names the app reads (online, ranking, refuse_accost, act_ranking, *_popup). */
    public static final Map<Integer, Map<String, Integer>> HIDDEN = new ConcurrentHashMap<>();
    /** Each user's identity flags as the run sets them (is_proxy, is_bd, is_super_agent). */
    public static final Map<Integer, Map<String, Boolean>> IDENTITIES = new ConcurrentHashMap<>();

    /** Each user's uploaded avatar awaiting review: uid -> the uploaded file's URL. */
    public static final Map<Integer, String> DEFAULT_PHOTOS = new ConcurrentHashMap<>();

    /** Each user's app language as user.updateLang last set it: uid -> language. */
    public static final Map<Integer, String> LANGS = new ConcurrentHashMap<>();

    private MoreActions() {
    }

    /** Starts the stand-in with these actions registered. */
    public static void install() {
        BackendStandIn.start();
    }

    static {
        BackendStandIn.register("report.feedback", p -> {
            String content = p.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new BackendStandIn.Failure(1, "Feedback is empty");
            }
            FEEDBACK.add(new LinkedHashMap<>(p));
            return new LinkedHashMap<String, Object>();
        });
    }

    static {
        BackendStandIn.register("user.subcribe", p -> {
            int to = Integer.parseInt(p.get("touid"));
            StartActions.Account fan = StartActions.loggedIn(p);
            if (following(fan.uid).add(to)) {
                SocialActions.tellFollowed(fan, to);
            }
            return new LinkedHashMap<String, Object>();
        });
        BackendStandIn.register("user.unsubcribe", p -> {
            following(StartActions.loggedIn(p).uid).remove(Integer.valueOf(p.get("touid")));
            return new LinkedHashMap<String, Object>();
        });
        BackendStandIn.register("report.addBlackList", p -> {
            BLOCKS.computeIfAbsent(StartActions.loggedIn(p).uid, k -> Collections.synchronizedSet(new java.util.LinkedHashSet<>()))
                    .add(Integer.valueOf(p.get("touid")));
            return new LinkedHashMap<String, Object>();
        });
        BackendStandIn.register("user.getSubcribeList", p -> {
            int me = StartActions.loggedIn(p).uid;
            return users(me, new ArrayList<>(following(me)), p.get("start"));
        });
        BackendStandIn.register("user.getFansList", p -> {
            int me = StartActions.loggedIn(p).uid;
            List<Integer> fans = new ArrayList<>();
            for (Map.Entry<Integer, Set<Integer>> e : FOLLOWS.entrySet()) {
                if (e.getValue().contains(me)) {
                    fans.add(e.getKey());
                }
            }
            return users(me, fans, p.get("start"));
        });
    }

    private static Set<Integer> following(int uid) {
        return FOLLOWS.computeIfAbsent(uid, k -> Collections.synchronizedSet(new java.util.LinkedHashSet<>()));
    }

    /** The user's fans' count: those who follow them. */
    static long fans(int uid) {
        return FOLLOWS.values().stream().filter(f -> f.contains(uid)).count();
    }

    /** A page of 20 users from start, as {"users": [...]}; "friend" is 1 where the two follow each other, "fans" their fans' count, "in_room" the room they are in, "online" whether they are (onlineOf). */
    private static Map<String, Object> users(int me, List<Integer> uids, String start) {
        List<Object> users = new ArrayList<>();
        int from = start == null ? 0 : Integer.parseInt(start);
        for (int i = from; i < uids.size() && i < from + 20; i++) {
            int uid = uids.get(i);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("uid", String.valueOf(uid));
            for (StartActions.Account account : StartActions.ACCOUNTS.values()) {
                if (account.uid == uid) {
                    user.put("nick", account.nick);
                    user.put("avatar", account.avatar);
                }
            }
            boolean mutual = following(me).contains(uid) && following(uid).contains(me);
            user.put("friend", mutual ? "1" : "0");
            user.put("fans", String.valueOf(fans(uid)));
            user.put("in_room", RoomActions.roomOf(uid));
            user.put("online", onlineOf(uid));
            users.add(user);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("users", users);
        return data;
    }

    static {
        BackendStandIn.register("Action/Family.createFamily", p -> {
            int me = loginUid(p);
            for (Family family : FAMILIES.values()) {
                if (family.name.equals(p.get("name"))) {
                    throw new BackendStandIn.Failure(100, "The family name is taken");
                }
                if (family.tag.equals(p.get("tag"))) {
                    throw new BackendStandIn.Failure(101, "The family tag is taken");
                }
                if (family.members.contains(me)) {
                    throw new BackendStandIn.Failure(102, "Already in a family");
                }
            }
            GiftShopActions.pay(me, ((Number) BackendStandIn.STORE.getOrDefault("createFamilyCoin", 0)).longValue());
            Family family = new Family(NEXT_FAMILY.getAndIncrement(), me);
            family.name = p.get("name");
            family.tag = p.get("tag");
            family.logo = p.get("logo");
            family.joinWay = Integer.parseInt(p.getOrDefault("join_way", "1"));
            FAMILIES.put(family.id, family);
            return Boolean.TRUE;
        });
        // id 0 asks for the caller's own family.
        BackendStandIn.register("Action/Family.getFamilyInfo", p -> {
            int me = loginUid(p);
            Family family = family(p.get("id"), me);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("family_id", String.valueOf(family.id));
            info.put("name", family.name);
            info.put("cover", family.logo);
            info.put("slogan", family.slogan);
            info.put("level", "1");
            info.put("experience", "0");
            info.put("member_count", String.valueOf(family.members.size()));
            info.put("join_state", family.members.contains(me) ? 2 : family.applicants.contains(me) ? 1 : 0);
            info.put("is_signin", family.signedToday.contains(me));
            if (family.members.contains(me)) {
                Map<String, Object> self = new LinkedHashMap<>();
                self.put("role", family.owner == me ? "1" : "4");
                info.put("self_member", self);
            }
            info.put("home_info", Map.of("notice", family.notice));
            info.put("level_config", Map.of("max_level", 1));
            return info;
        });
        // Only the head may change the slogan.
        BackendStandIn.register("Action/Family.updateSlogan", p -> {
            Family family = family(p.get("id"), 0);
            if (family.owner != loginUid(p)) {
                throw new BackendStandIn.Failure(1, "Only the head may edit the slogan");
            }
            family.slogan = p.getOrDefault("slogan", "");
            return Boolean.TRUE;
        });
        // The rooms that the family's members own.
        BackendStandIn.register("Action/Family.getFamilyRoom", p -> {
            List<Object> rooms = new ArrayList<>();
            Family family = family(p.get("family_id"), 0);
            for (RoomActions.Room room : RoomActions.ROOMS.values()) {
                if (family.members.contains(room.owner)) {
                    rooms.add(Map.of("rid", room.rid, "room_name", room.name, "user_count", room.members.size()));
                }
            }
            return Map.of("list", rooms);
        });
        // Each slot sent with status 1 (added) or 2 (replaced) takes the uploaded file, 3 empties it; answers the five,
        // the filled ones first (the edit screen keeps an item per filled path, by slot from the first).
        BackendStandIn.register("backPhoto.updatePhoto", p -> {
            String[] covers = COVERS.computeIfAbsent(loginUid(p) != 0 ? loginUid(p) : Integer.parseInt(p.get("uid")), k -> new String[] {"", "", "", "", ""});
            Map<String, Object> list = new LinkedHashMap<>();
            for (int i = 1; i <= 5; i++) {
                String status = p.getOrDefault("status" + i, "0");
                covers[i - 1] = "3".equals(status) ? "" : "1".equals(status) || "2".equals(status) ? p.getOrDefault("path" + i, "") : covers[i - 1];
            }
            java.util.Arrays.sort(covers, java.util.Comparator.comparing(String::isEmpty));
            for (int i = 1; i <= 5; i++) {
                list.put("path" + i, covers[i - 1]);
            }
            return Map.of("photo_list", list);
        });
        BackendStandIn.register("Action/Family.getFamilyWalletInfo", p -> Map.of("balance", family("0", loginUid(p)).wallet));
        BackendStandIn.register("Action/HiddenSettings.getHiddenSettings", p -> hidden(loginUid(p)));
        BackendStandIn.register("Action/HiddenSettings.getUserInfoHiddenSettings", p -> hidden(loginUid(p)));
        BackendStandIn.register("Action/HiddenSettings.updateHiddenSettings", p -> {
            hidden(loginUid(p)).put(p.get("type"), Integer.parseInt(p.getOrDefault("status", "0")));
            return Boolean.TRUE;
        });
        BackendStandIn.register("user.getUserIdentity", p -> IDENTITIES.computeIfAbsent(loginUid(p), k -> new ConcurrentHashMap<>()));
        BackendStandIn.register("Action/Family.getMemberSimpleList", p -> {
            List<Object> users = new ArrayList<>();
            for (int uid : family(p.get("family_id"), 0).members) {
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("uid", String.valueOf(uid));
                user.put("avatar", account(uid) == null ? "" : account(uid).avatar);
                users.add(user);
            }
            return Map.of("users", users, "pending_count", String.valueOf(family(p.get("family_id"), 0).applicants.size()));
        });
        // The members of a family, the head first (role 1, the others 4), for the member manage tab.
        BackendStandIn.register("Action/Family.getMemberList", p -> {
            Family family = family(p.get("family_id"), 0);
            List<Object> members = new ArrayList<>();
            for (int uid : family.members) {
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("userId", uid);
                member.put("role", role(family, uid));
                member.put("nickname", account(uid) == null ? "" : account(uid).nick);
                member.put("avatar", account(uid) == null ? "" : account(uid).avatar);
                member.put("flag", 1);
                members.add(member);
            }
            return members;
        });
        // The caller's family and role in it (the head 1, deputies 2, others 4); count: the deputies.
        BackendStandIn.register("Action/Family.getMemberInfo", p -> {
            int uid = Integer.parseInt(p.get("uid"));
            Map<String, Object> data = new LinkedHashMap<>();
            for (Family family : FAMILIES.values()) {
                if (family.members.contains(uid)) {
                    data.put("member", Map.of("familyId", family.id, "role", role(family, uid)));
                    data.put("count", family.members.stream().filter(m -> role(family, m) == 2).count());
                }
            }
            return data;
        });
        // The head, and the deputies in their slots (memberId and position: the slot), of two open ones.
        BackendStandIn.register("Action/Family.getManageList", p -> {
            Family family = family(p.get("family_id"), 0);
            List<Object> deputies = new ArrayList<>();
            for (int uid : family.members) {
                if (role(family, uid) == 2) {
                    int slot = FAMILY_ROLES.get(uid)[1];
                    deputies.add(Map.of("userId", uid, "memberId", slot, "position", slot, "role", 2,
                            "nickname", account(uid) == null ? "" : account(uid).nick));
                }
            }
            Map<String, Object> limits = Map.of("deputy_max_num", 2, "assistant_max_num", 0, "max_level_deputy_num", 2,
                    "owner", Map.of("userId", family.owner, "role", 1));
            return Map.of("family", limits, "deputy_list", deputies, "assistant_list", List.of());
        });
        // Only the head appoints (uid to role in slot id) and removes officers.
        BackendStandIn.register("Action/Family.setRole", p -> {
            headOf(p, Integer.parseInt(p.get("uid")));
            FAMILY_ROLES.put(Integer.parseInt(p.get("uid")), new int[] {Integer.parseInt(p.get("role")), Integer.parseInt(p.get("id"))});
            return Boolean.TRUE;
        });
        BackendStandIn.register("Action/Family.cancelRole", p -> {
            headOf(p, Integer.parseInt(p.get("uid")));
            FAMILY_ROLES.remove(Integer.parseInt(p.get("uid")));
            return Boolean.TRUE;
        });
    }

    static {
        BackendStandIn.register("backPhoto.updateDefultPhoto", p -> {
            String photo = p.get("defult_path");
            if (photo == null || photo.isEmpty()) {
                throw new BackendStandIn.Failure(1, "No photo");
            }
            DEFAULT_PHOTOS.put(Integer.parseInt(p.get("uid")), photo);
            return Map.of("is_ok", 1, "photo_list", Map.of("default_path_temp", photo));
        });
    }

    static {
        // The regions to rank in: the server areas that the stand-in serves, the first one the user's own.
        BackendStandIn.register("room.getRankRegion", p -> {
            List<Object> items = new ArrayList<>();
            for (String area : BackendStandIn.AREAS) {
                items.add(Map.of("code", area, "name", area, "timeZone", ""));
            }
            return Map.of("current", BackendStandIn.AREAS.get(0), "items", items);
        });
        // The user ranks of the ranking screen, for "type" 1 today or 2 the last seven days: receivers by the worth of
        // the gifts received (charm), givers by the worth given, players by the game scores the run put in; "myself" is the caller's row.
        BackendStandIn.register("room.getUserCharmRank", p -> userRank(GiftShopActions.giftWorth(num(p, "type"), false), p));
        BackendStandIn.register("room.getSendGiftRank", p -> userRank(GiftShopActions.giftWorth(num(p, "type"), true), p));
        BackendStandIn.register("room.getAllGamesRank", p -> userRank(RoomActions.GAME_SCORES, p));
    }

    private static int num(Map<String, String> p, String key) {
        return p.get(key) == null ? 0 : (int) Double.parseDouble(p.get(key));
    }

    /** The users by value, the most first, 20 from "start", as the ranking screen reads them (with the room each is in and "online" as visibilityFlags). */
    private static Map<String, Object> userRank(Map<Integer, Long> worth, Map<String, String> p) {
        List<Map.Entry<Integer, Long>> entries = new ArrayList<>(worth.entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        int start = num(p, "start");
        List<Object> list = new ArrayList<>();
        Map<String, Object> data = new LinkedHashMap<>();
        for (int i = 0; i < entries.size(); i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            int uid = entries.get(i).getKey();
            row.put("userId", uid);
            row.put("rank", i + 1);
            row.put("hot", entries.get(i).getValue());
            row.put("nick", account(uid) == null ? "" : account(uid).nick);
            row.put("avatar", account(uid) == null ? "" : account(uid).avatar);
            row.put("roomId", RoomActions.roomOf(uid));
            row.put("visibilityFlags", onlineOf(uid));
            if (i >= start && i < start + 20) {
                list.add(row);
            }
            if (uid == loginUid(p)) {
                data.put("myself", row);
            }
        }
        data.put("ranklist", list);
        return data;
    }

    static {
        // Each room with the summed worth of the gifts given in it, for "type" 1 today or 2 the last seven days, the most
        // first; "myself" is the caller's own room.
        BackendStandIn.register("room.getRoomRank", p -> {
            long since = GiftShopActions.since(num(p, "type"));
            List<RoomActions.Room> rooms = new ArrayList<>();
            for (RoomActions.Room room : RoomActions.ROOMS.values()) {
                if (popularity(room, since) > 0 || room.owner == loginUid(p)) {
                    rooms.add(room);
                }
            }
            rooms.sort((a, b) -> Long.compare(popularity(b, since), popularity(a, since)));
            int start = p.get("start") == null ? 0 : (int) Double.parseDouble(p.get("start"));
            List<Object> list = new ArrayList<>();
            List<Object> myself = new ArrayList<>();
            for (int i = 0; i < rooms.size(); i++) {
                RoomActions.Room room = rooms.get(i);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("rid", room.rid);
                row.put("rname", room.name);
                row.put("rank", popularity(room, since) > 0 ? i + 1 : 0);
                row.put("popular", popularity(room, since));
                row.put("nick", account(room.owner) == null ? "" : account(room.owner).nick);
                row.put("pic_url", account(room.owner) == null ? "" : account(room.owner).avatar);
                if (popularity(room, since) > 0 && i >= start && i < start + 20) {
                    list.add(row);
                }
                if (room.owner == loginUid(p)) {
                    myself.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ranklist", list);
            data.put("myself", myself);
            data.put("countdown", 0);
            return data;
        });
    }

    /** The worth of the gifts given in the room since the time (ms). */
    private static long popularity(RoomActions.Room room, long since) {
        return room.gifts.stream().filter(g -> g[0] >= since).mapToLong(g -> g[1]).sum();
    }

    static {
        BackendStandIn.register("couple.onAskCouple", p -> {
            int from = loginUid(p);
            int target = Integer.parseInt(p.get("target_uid"));
            if (COUPLES.containsKey(from) || COUPLES.containsKey(target)) {
                throw new BackendStandIn.Failure(1, "Already in a couple");
            }
            int ask = NEXT_ASK.getAndIncrement();
            ASKS.put(ask, new int[] {from, target, Integer.parseInt(p.getOrDefault("ring_id", "0"))});
            // The target gets the courting card (type 603): the body the asker's app sent, with the ask's id.
            com.google.gson.JsonObject card = com.google.gson.JsonParser.parseString(p.getOrDefault("imCPMsgBody", "{}")).getAsJsonObject();
            card.addProperty("ask_id", ask);
            tell(from, target, 603, card.toString());
            return Map.of("is_ok", 1, "ask_id", ask);
        });
        // op_type 1 accepts the courtship from from_uid, 3 refuses it; either way it is closed.
        BackendStandIn.register("couple.onAnswerCouple", p -> {
            int me = loginUid(p);
            int from = Integer.parseInt(p.get("from_uid"));
            Integer ask = null;
            for (Map.Entry<Integer, int[]> e : ASKS.entrySet()) {
                ask = e.getValue()[0] == from && e.getValue()[1] == me ? e.getKey() : ask;
            }
            if (ask == null) {
                throw new BackendStandIn.Failure(1, "No such courtship");
            }
            int ring = ASKS.remove(ask)[2];
            if (!"1".equals(p.get("op_type"))) {
                return Map.of("is_ok", 1);
            }
            long[] couple = {ask, from, me, System.currentTimeMillis() / 1000};
            COUPLES.put(from, couple);
            COUPLES.put(me, couple);
            addRing(ask, ring);
            return Map.of("is_ok", 1);
        });
        // The caller's friends (users who follow each other) to court; need_filter 1 leaves out those already in a couple.
        BackendStandIn.register("couple.pushCPList", p -> {
            int me = loginUid(p);
            List<Object> list = new ArrayList<>();
            for (int uid : new ArrayList<>(following(me))) {
                if (following(uid).contains(me) && !("1".equals(p.get("need_filter")) && COUPLES.containsKey(uid))) {
                    StartActions.Account account = account(uid);
                    list.add(Map.of("uid", uid, "nickname", account == null ? "" : account.nick,
                            "avatar", account == null ? "" : account.avatar));
                }
            }
            return Map.of("name", account(me) == null ? "" : account(me).nick, "list", list);
        });
        // cancel_type 0 asks the partner (couple_uid) to dissolve the couple; 2 ends it at once.
        BackendStandIn.register("couple.onCancelCouple", p -> {
            int me = loginUid(p);
            int partner = Integer.parseInt(p.get("couple_uid"));
            long[] couple = COUPLES.get(me);
            if (couple == null || couple != COUPLES.get(partner)) {
                throw new BackendStandIn.Failure(1, "Not a couple");
            }
            if ("2".equals(p.get("cancel_type"))) {
                COUPLES.remove(me);
                COUPLES.remove(partner);
            } else {
                DISSOLVE_ASKS.put(me, partner);
            }
            // The partner is told (type 602): a request to answer, or with ret 2 that the couple was ended.
            tell(me, partner, 602, "{\"ask_id\":" + NEXT_ASK.getAndIncrement() + ",\"ret\":" + ("2".equals(p.get("cancel_type")) ? 2 : 0) + "}");
            return Map.of("is_ok", 1);
        });
        // The couple of touid; cp_id 0 when touid has none.
        // The days the caller's couple has been together (0 without a couple): the CP house's memorial-day reminder.
        // clock_in_status 1: the caller has a couple and has not clocked in today (the chat's clock-in row).
        // commemoration_day: a couple's memorial day as the run sets it (STORE "cpMemorialDay"; none: 0, no memorial-day activity).
        BackendStandIn.register("couple.getCpRemind", p -> {
            long[] couple = COUPLES.get(loginUid(p));
            return Map.of("days", couple == null ? 0 : (System.currentTimeMillis() / 1000 - couple[3]) / 86400 + 1,
                    "commemoration_day", couple == null ? 0 : BackendStandIn.STORE.getOrDefault("cpMemorialDay", 0),
                    "clock_in_status", couple != null && !CP_CLOCK_INS.getOrDefault(couple[0], Set.of()).contains(loginUid(p)) ? 1 : 0);
        });
        BackendStandIn.register("couple.cpHouse", p -> {
            long[] couple = COUPLES.get(Integer.parseInt(p.get("touid")));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("cp_id", couple == null ? 0 : couple[0]);
            if (couple != null) {
                info.put("uid", couple[1]);
                info.put("cp_uid", couple[2]);
                info.put("cp_btime", couple[3]);
                info.put("cp_days", (System.currentTimeMillis() / 1000 - couple[3]) / 86400 + 1);
                info.put("ownerInfo", brief((int) couple[1]));
                info.put("cpInfo", brief((int) couple[2]));
                CP_RINGS.getOrDefault(couple[0], List.of()).stream().filter(r -> Integer.valueOf(1).equals(r.get("status")))
                        .findFirst().ifPresent(r -> info.put("ring_info", r));
                info.put("cp_house_bg", CP_HOUSE_BGS.getOrDefault(couple[0], ""));
            }
            return info;
        });
    }

    static {
        // The price of a new family, as the run sets it (STORE "createFamilyCoin"; none: free); createFamily charges it.
        BackendStandIn.register("Action/Family.getCreateFamilyCoin", p -> Map.of("coin", BackendStandIn.STORE.getOrDefault("createFamilyCoin", 0)));
        BackendStandIn.register("Action/Family.getFamilyDetail", p -> {
            Family family = family(p.get("id"), loginUid(p));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("id", String.valueOf(family.id));
            detail.put("name", family.name);
            detail.put("logo", family.logo);
            detail.put("tag", family.tag);
            detail.put("join_way", family.joinWay);
            detail.put("name_edit_num", family.nameEdits);
            detail.put("tag_edit_num", family.tagEdits);
            return detail;
        });
        // The head edits the own family: a name or tag another family holds is refused (100, 101), as is a rename with none left.
        BackendStandIn.register("Action/Family.updateFamily", p -> {
            Family family = family("0", loginUid(p));
            String name = p.getOrDefault("name", family.name);
            String tag = p.getOrDefault("tag", family.tag);
            for (Family other : FAMILIES.values()) {
                if (other != family && other.name.equals(name)) {
                    throw new BackendStandIn.Failure(100, "The family name is taken");
                }
                if (other != family && other.tag.equals(tag)) {
                    throw new BackendStandIn.Failure(101, "The family tag is taken");
                }
            }
            if (family.owner != loginUid(p) || !name.equals(family.name) && family.nameEdits == 0 || !tag.equals(family.tag) && family.tagEdits == 0) {
                throw new BackendStandIn.Failure(1, "The family can't be edited so");
            }
            family.nameEdits -= name.equals(family.name) ? 0 : 1;
            family.tagEdits -= tag.equals(family.tag) ? 0 : 1;
            family.name = name;
            family.tag = tag;
            family.joinWay = Integer.parseInt(p.getOrDefault("join_way", String.valueOf(family.joinWay)));
            family.logo = p.getOrDefault("logo", family.logo);
            return Boolean.TRUE;
        });
        BackendStandIn.register("Action/Family.signIn", p -> {
            int me = loginUid(p);
            Family family = family("0", me);
            if (!family.signedToday.add(me)) {
                throw new BackendStandIn.Failure(1, "Signed in today");
            }
            return Map.of("days", family.signDays.merge(me, 1, Integer::sum));
        });
        // Join way 1 joins at once (status 0); join way 2 waits for approval (status 1).
        BackendStandIn.register("Action/Family.applyJoinFamily", p -> {
            int me = loginUid(p);
            Family family = family(p.get("id"), -1);
            for (Family other : FAMILIES.values()) {
                if (other.members.contains(me)) {
                    throw new BackendStandIn.Failure(102, "Already in a family");
                }
            }
            (family.joinWay == 2 ? family.applicants : family.members).add(me);
            return Map.of("status", family.joinWay == 2 ? 1 : 0);
        });
        BackendStandIn.register("Action/Family.quitFamily", p -> {
            int me = loginUid(p);
            Family family = family("0", me);
            if (family.owner == me) {
                throw new BackendStandIn.Failure(1, "The head can't quit the family");
            }
            family.members.remove(me);
            FAMILY_ROLES.remove(me);
            return Boolean.TRUE;
        });
        // The head and deputies (roles 1, 2) edit the notice.
        BackendStandIn.register("Action/Family.updateNotice", p -> {
            Family family = family(p.get("id"), loginUid(p));
            if (!family.members.contains(loginUid(p)) || role(family, loginUid(p)) > 2) {
                throw new BackendStandIn.Failure(1, "Only the head and deputies may edit the notice");
            }
            family.notice = p.getOrDefault("notice", "");
            return Boolean.TRUE;
        });
        BackendStandIn.register("Action/Family.getApplyList", p -> {
            List<Object> users = new ArrayList<>();
            for (int uid : family(p.get("family_id"), -1).applicants) {
                users.add(Map.of("userId", String.valueOf(uid), "nick", account(uid) == null ? "" : account(uid).nick,
                        "avatar", account(uid) == null ? "" : account(uid).avatar));
            }
            return users;
        });
        // The month's tops of a family's members: days signed in, charm received and gold given in rooms (RoomActions).
        BackendStandIn.register("Action/Family.getMonthActiveTop", p -> {
            Family family = family(p.get("family_id"), -1);
            return top(family, uid -> family.signDays.getOrDefault(uid, 0));
        });
        BackendStandIn.register("Action/Family.getMonthCharmTop", p -> top(family(p.get("family_id"), -1), uid -> inRooms(uid, true)));
        BackendStandIn.register("Action/Family.getMonthWealthTop", p -> top(family(p.get("family_id"), -1), uid -> inRooms(uid, false)));
        // The families ranked by the gold their members gave in rooms.
        BackendStandIn.register("Action/Family.getMonthRankingTop", p -> {
            List<Family> families = new ArrayList<>(FAMILIES.values());
            java.util.function.ToLongFunction<Family> given = f -> f.members.stream().mapToLong(uid -> inRooms(uid, false)).sum();
            families.sort((a, b) -> Long.compare(given.applyAsLong(b), given.applyAsLong(a)));
            List<Object> list = new ArrayList<>();
            for (Family f : families) {
                list.add(Map.of("cover", String.valueOf(f.logo), "hot", given.applyAsLong(f), "rank", list.size() + 1));
            }
            return Map.of("rankingList", list);
        });
        // The family of uid with uid's role; none: an empty answer.
        BackendStandIn.register("Action/Family.getMyFamilySimple", p -> {
            int uid = Integer.parseInt(p.get("uid"));
            for (Family family : FAMILIES.values()) {
                if (family.members.contains(uid)) {
                    return Map.of("id", String.valueOf(family.id), "name", family.name, "logo", String.valueOf(family.logo), "level", "1",
                            "member_num", String.valueOf(family.members.size()), "role", Map.of("uid", String.valueOf(uid),
                                    "family_id", String.valueOf(family.id), "role", String.valueOf(role(family, uid))));
                }
            }
            return new LinkedHashMap<>();
        });
        // The family tasks the run set (STORE "familyTasks": content, total_num, growth_value, prize_coin, img); one whose
        // "action" is Action/Family.signIn is done once the caller signed in today.
        BackendStandIn.register("Action/Family.getTaskList", p -> {
            int me = loginUid(p);
            Family family = family("0", me);
            List<Object> tasks = new ArrayList<>();
            int done = 0;
            for (Object t : (List<?>) BackendStandIn.STORE.getOrDefault("familyTasks", List.of())) {
                Map<String, Object> task = new LinkedHashMap<>((Map<String, Object>) t);
                int finished = "Action/Family.signIn".equals(task.get("action")) && family.signedToday.contains(me) ? 1 : 0;
                task.put("finish_num", finished);
                done += finished >= ((Number) task.getOrDefault("total_num", 1)).intValue() ? 1 : 0;
                tasks.add(task);
            }
            // finish_all is 1 once every task is done (the tasks tab's "finish all"), else 0.
            return Map.of("list", tasks, "finish_all", !tasks.isEmpty() && done == tasks.size() ? 1 : 0);
        });
    }

    /** The members with a score above 0, the highest first, as {"list": [{uid, avatar}]}. */
    private static Map<String, Object> top(Family family, java.util.function.ToLongFunction<Integer> score) {
        List<Object> list = new ArrayList<>();
        new ArrayList<>(family.members).stream().filter(uid -> score.applyAsLong(uid) > 0)
                .sorted((a, b) -> Long.compare(score.applyAsLong(b), score.applyAsLong(a)))
                .forEach(uid -> list.add(Map.of("uid", String.valueOf(uid), "avatar", account(uid) == null ? "" : account(uid).avatar)));
        return Map.of("list", list);
    }

    /** The charm a user received, or the gold given, in the rooms. */
    private static long inRooms(int uid, boolean charm) {
        long sum = 0;
        for (RoomActions.Room room : RoomActions.ROOMS.values()) {
            sum += (charm ? room.charm : room.contribution).getOrDefault(uid, 0L);
        }
        return sum;
    }

    /** Each answered guild or BD invitation ("action:uid:fromUid") with its status (1 accepted, 0 refused). */
    public static final Map<String, Integer> INVITE_ANSWERS = new ConcurrentHashMap<>();
    /** Who has drawn a rocket's luck ("dvid:uid"). */
    private static final Set<String> ROCKET_DRAWS = ConcurrentHashMap.newKeySet();

    static {
        // The caller's black list (report.addBlackList), 20 a page from start.
        BackendStandIn.register("report.getBlackList", p -> {
            List<Object> users = new ArrayList<>();
            for (int uid : new ArrayList<>(BLOCKS.getOrDefault(StartActions.loggedIn(p).uid, Set.of()))) {
                users.add(Map.of("uid", String.valueOf(uid), "nick", account(uid) == null ? "" : account(uid).nick,
                        "avatar", account(uid) == null ? "" : account(uid).avatar));
            }
            int start = Integer.parseInt(p.getOrDefault("start", "0"));
            return users.subList(Math.min(start, users.size()), Math.min(start + 20, users.size()));
        });
        BackendStandIn.register("report.delBlackList", p -> {
            BLOCKS.getOrDefault(StartActions.loggedIn(p).uid, new java.util.HashSet<>()).remove(Integer.valueOf(p.get("touid")));
            return new LinkedHashMap<String, Object>();
        });
        // 1: the caller blocked touid; 2: touid blocked the caller; 0: neither.
        BackendStandIn.register("report.checkInBlackList", p -> {
            int me = StartActions.loggedIn(p).uid;
            int other = Integer.parseInt(p.get("touid"));
            return Map.of("inblacklist", BLOCKS.getOrDefault(me, Set.of()).contains(other) ? 1
                    : BLOCKS.getOrDefault(other, Set.of()).contains(me) ? 2 : 0);
        });
        // The system notices and official messages the run published (STORE "notices", "officialMsgs": content, time), newest last.
        BackendStandIn.register("notice.checkNotice", p -> {
            List<?> notices = (List<?>) BackendStandIn.STORE.getOrDefault("notices", List.of());
            Map<String, Object> info = new LinkedHashMap<>(notices.isEmpty() ? Map.of() : (Map<String, Object>) notices.get(notices.size() - 1));
            info.put("unreadCount", notices.size());
            return info;
        });
        BackendStandIn.register("notice.getOfficialMsg", p -> {
            List<?> messages = (List<?>) BackendStandIn.STORE.getOrDefault("officialMsgs", List.of());
            return messages.isEmpty() ? Map.of("unreadCount", 0)
                    : Map.of("unreadCount", messages.size(), "lastMessage", messages.get(messages.size() - 1));
        });
        // An answer to a guild or BD invitation is taken once.
        BackendStandIn.Handler invitation = p -> {
            if (INVITE_ANSWERS.putIfAbsent(p.get("action") + ":" + loginUid(p) + ":" + p.get("fromUid"),
                    Integer.parseInt(p.getOrDefault("status", "0"))) != null) {
                throw new BackendStandIn.Failure(1, "This invitation was answered");
            }
            return new LinkedHashMap<String, Object>();
        };
        BackendStandIn.register("Action/Anchor.inviteJoinGuildRes", invitation);
        BackendStandIn.register("Action/BDCenter.inviteGuildRes", invitation);
        BackendStandIn.register("Action/BDCenter.inviteUserRes", invitation);
        // A rocket's rewards as the run set them (STORE "rocketRewards": dvid -> [icon, name, num]), drawn once a user.
        BackendStandIn.register("Action/StrangeFate.luckyDivination", p -> {
            Object rewards = ((Map<?, ?>) BackendStandIn.STORE.getOrDefault("rocketRewards", Map.of())).get(p.get("dvid"));
            if (rewards == null || !ROCKET_DRAWS.add(p.get("dvid") + ":" + loginUid(p))) {
                throw new BackendStandIn.Failure(1, "No luck left in this rocket");
            }
            return Map.of("list", rewards);
        });
    }

    static {
        // The default confession the run set (STORE "courtingLetter"; none: empty). The ring's charm and love come with the ring.
        BackendStandIn.register("couple.getFriendInfo", p -> Map.of("desc", BackendStandIn.STORE.getOrDefault("courtingLetter", "")));
        // The partner answers a request to dissolve from couple_uid: op_type 3 agrees and ends the couple, 1 refuses.
        BackendStandIn.register("couple.onAnswerCancelCouple", p -> {
            int me = loginUid(p);
            int partner = Integer.parseInt(p.get("couple_uid"));
            if (!DISSOLVE_ASKS.remove(partner, me)) {
                throw new BackendStandIn.Failure(1, "No request to dissolve");
            }
            if ("3".equals(p.get("op_type"))) {
                COUPLES.remove(me);
                COUPLES.remove(partner);
            }
            return Map.of("is_ok", 1);
        });
        // A member's daily clock-in; cart_status 1 once both have clocked in today, time_slot 1 before noon, else 2; desc's
        // text (the clock-in card's line, which the app sends to the partner as card 600) is the day clocked in.
        BackendStandIn.register("couple.clockInTask", p -> {
            int me = loginUid(p);
            long[] couple = couple(me);
            Set<Integer> today = CP_CLOCK_INS.computeIfAbsent(couple[0], k -> ConcurrentHashMap.newKeySet());
            if (!today.add(me)) {
                throw new BackendStandIn.Failure(1, "Already clocked in today");
            }
            int partner = (int) (couple[1] == me ? couple[2] : couple[1]);
            Map<String, Object> data = Map.of("time_slot", java.time.LocalTime.now().getHour() < 12 ? 1 : 2, "score", today.size(),
                    "cart_status", today.contains(partner) ? 1 : 0);
            return Map.of("uid", me, "cp_uid", partner, "data", data, "desc", Map.of("text", java.time.LocalDate.now().toString()));
        });
        BackendStandIn.register("couple.cpRingList", p -> Map.of("ring_list", CP_RINGS.getOrDefault(couple(Integer.parseInt(p.get("touid")))[0], List.of())));
        // The caller gives a ring from the backpack (store type 2) to the partner: it goes into the couple's ring cabinet.
        BackendStandIn.register("couple.sendRing2CPByPacket", p -> {
            int me = loginUid(p);
            long[] couple = couple(me);
            int gid = Integer.parseInt(p.get("gid"));
            if (couple != COUPLES.get(Integer.parseInt(p.get("touid")))
                    || !GiftShopActions.OWNED.getOrDefault(me, new ArrayList<>()).removeIf(item -> Integer.valueOf(gid).equals(item.get("id")))) {
                throw new BackendStandIn.Failure(1, "No such ring to send");
            }
            addRing(couple[0], gid);
            return Map.of("is_ok", 1);
        });
        BackendStandIn.register("couple.useRing", p -> {
            for (Map<String, Object> ring : CP_RINGS.getOrDefault(couple(loginUid(p))[0], List.of())) {
                ring.put("status", String.valueOf(ring.get("gid")).equals(p.get("gid")) ? 1 : 0);
            }
            return Map.of("is_ok", 1);
        });
        // The gifts the two of touid's couple received (GiftShopActions), 20 a page; "start" is the page (the first is 1).
        BackendStandIn.register("couple.cpGiftList", p -> {
            long[] couple = couple(Integer.parseInt(p.get("touid")));
            Map<Integer, Integer> got = new LinkedHashMap<>(GiftShopActions.received((int) couple[1]));
            GiftShopActions.received((int) couple[2]).forEach((gift, count) -> got.merge(gift, count, Integer::sum));
            List<Object> gifts = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : got.entrySet()) {
                Map<String, Object> gift = GiftShopActions.GIFTS.get(e.getKey());
                gifts.add(Map.of("gid", e.getKey(), "gift_num", e.getValue(), "price", gift.get("price"), "name", gift.get("name"), "image", gift.get("image")));
            }
            int start = Math.min(gifts.size(), (Math.max(1, Integer.parseInt(p.getOrDefault("start", "1"))) - 1) * 20);
            return Map.of("gifts", gifts.subList(start, Math.min(start + 20, gifts.size())));
        });
        // The house backgrounds the run offers (STORE "cpHouseBgs": gid, name, url_front); using one makes it the couple's.
        BackendStandIn.register("couple.getCpHouseBgList", p -> Map.of("products", BackendStandIn.STORE.getOrDefault("cpHouseBgs", List.of())));
        BackendStandIn.register("couple.useCpHouseBg", p -> {
            long[] couple = couple(loginUid(p));
            for (Object bg : (List<?>) BackendStandIn.STORE.getOrDefault("cpHouseBgs", List.of())) {
                if (String.valueOf(((Map<?, ?>) bg).get("gid")).equals(p.get("gid"))) {
                    CP_HOUSE_BGS.put(couple[0], String.valueOf(((Map<?, ?>) bg).get("name")));
                    return Map.of("is_ok", 1);
                }
            }
            throw new BackendStandIn.Failure(1, "No such background");
        });
    }

    /** The couple the user is in. */
    private static long[] couple(int uid) throws BackendStandIn.Failure {
        long[] couple = COUPLES.get(uid);
        if (couple == null) {
            throw new BackendStandIn.Failure(1, "Not in a couple");
        }
        return couple;
    }

    /** A ring (store product) into a couple's cabinet. */
    private static void addRing(long cpId, int gid) {
        Map<String, Object> product = GiftShopActions.PRODUCTS.getOrDefault(gid, Map.of());
        Map<String, Object> ring = new LinkedHashMap<>();
        ring.put("gid", gid);
        ring.put("name", product.getOrDefault("name", ""));
        ring.put("img", product.getOrDefault("url_front", ""));
        ring.put("status", 0);
        CP_RINGS.computeIfAbsent(cpId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(ring);
    }

    /** A custom IM message (type) with data, from one user to another, as the server sends its notices. */
    static void tell(int from, int to, int type, String data) {
        com.tencent.imsdk.v2.ImServer.send(String.valueOf(from), com.tencent.imsdk.v2.V2TIMManager.getMessageManager().createCustomMessage(
                data.getBytes(java.nio.charset.StandardCharsets.UTF_8), "{\"type\":" + type + "}", null), String.valueOf(to), null, false, false);
    }

    private static Map<String, Object> brief(int uid) {
        StartActions.Account account = account(uid);
        return Map.of("uid", uid, "nick", account == null ? "" : account.nick, "avatar", account == null ? "" : account.avatar);
    }

    private static int role(Family family, int uid) {
        return family.owner == uid ? 1 : FAMILY_ROLES.containsKey(uid) ? FAMILY_ROLES.get(uid)[0] : 4;
    }

    private static void headOf(Map<String, String> p, int member) throws BackendStandIn.Failure {
        for (Family family : FAMILIES.values()) {
            if (family.members.contains(member) && family.owner == loginUid(p)) {
                return;
            }
        }
        throw new BackendStandIn.Failure(1, "Only the family head may do this");
    }

    private static Family family(String id, int member) throws BackendStandIn.Failure {
        for (Family family : FAMILIES.values()) {
            if (String.valueOf(family.id).equals(id) || ("0".equals(id) || id == null) && family.members.contains(member)) {
                return family;
            }
        }
        throw new BackendStandIn.Failure(1, "No such family");
    }

    static {
        // The country groups the run put in (STORE "countryList": name, list of country/country_en/code), none: empty.
        BackendStandIn.register("Action/Api.GetCountry", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("countryList", BackendStandIn.STORE.getOrDefault("countryList", new ArrayList<>()));
            return data;
        });
        BackendStandIn.register("user.updateLang", p -> {
            LANGS.put(loginUid(p), p.get("afterLang"));
            return new LinkedHashMap<String, Object>();
        });
    }

    private static Map<String, Integer> hidden(int uid) {
        return HIDDEN.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    /** "online" of the app's user answers: first 0 while uid is logged in to the IM and has not hidden it (the "online" switch), else 1. */
    static int[] onlineOf(int uid) {
        return new int[] {com.tencent.imsdk.v2.ImServer.isOnline(String.valueOf(uid)) && hidden(uid).getOrDefault("online", 0) == 0 ? 0 : 1};
    }

    /** The caller, as the app sends it with each request once logged in. */
    private static int loginUid(Map<String, String> p) {
        String uid = p.get("_login_uid");
        return uid == null || uid.isEmpty() ? 0 : Integer.parseInt(uid);
    }

    private static StartActions.Account account(int uid) {
        for (StartActions.Account account : StartActions.ACCOUNTS.values()) {
            if (account.uid == uid) {
                return account;
            }
        }
        return null;
    }

    /** The words that the backend bans (a text with one is held back) and masks (sent starred), as the run puts them in. */
    public static final List<String> PROHIBITED_WORDS = new java.util.concurrent.CopyOnWriteArrayList<>();
    public static final List<String> SENSITIVE_WORDS = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The key of the coded word files, made by the stand-in; app.getConfig hands it out as sensitiveKey. */
    private static final String WORDS_KEY = java.util.UUID.randomUUID().toString();

    static {
        BackendStandIn.CONFIG.put("sensitiveKey", WORDS_KEY);
        // The word files' addresses; each names its list's content, so a changed list is another file.
        BackendStandIn.register("user.getSensitivePath", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("prohibited", BackendStandIn.BASE_URL + "/words/prohibited?v=" + PROHIBITED_WORDS.hashCode());
            data.put("sensitive", BackendStandIn.BASE_URL + "/words/sensitive?v=" + SENSITIVE_WORDS.hashCode());
            return data;
        });
        BackendStandIn.register("/words/prohibited", p -> BackendStandIn.raw(coded(PROHIBITED_WORDS)));
        BackendStandIn.register("/words/sensitive", p -> BackendStandIn.raw(coded(SENSITIVE_WORDS)));
    }

    /** A word file: a line a word, the word's Base64 XORed with the key, in Base64 again. */
    private static byte[] coded(List<String> words) {
        byte[] key = WORDS_KEY.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        StringBuilder file = new StringBuilder();
        for (String word : words) {
            byte[] line = java.util.Base64.getEncoder().encode(word.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            for (int i = 0; i < line.length; i++) {
                line[i] ^= key[i % key.length];
            }
            file.append(java.util.Base64.getEncoder().encodeToString(line)).append('\n');
        }
        return file.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
