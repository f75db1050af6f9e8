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
    private static final java.util.concurrent.atomic.AtomicInteger NEXT_ASK = new java.util.concurrent.atomic.AtomicInteger(1);

    /** Each user's five cover photos (path1 to path5, "" for an empty slot): uid -> the uploaded files' names. */
    public static final Map<Integer, String[]> COVERS = new ConcurrentHashMap<>();
    /** Each user's privacy switches, under the names the app reads (online, ranking, refuse_accost, act_ranking, *_popup). */
    public static final Map<Integer, Map<String, Integer>> HIDDEN = new ConcurrentHashMap<>();
    /** Each user's identity flags as the run sets them (is_proxy, is_bd, is_super_agent). */
    public static final Map<Integer, Map<String, Boolean>> IDENTITIES = new ConcurrentHashMap<>();

    /** Each user's uploaded avatar awaiting review: uid -> the uploaded file's name. */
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

    /** A page of 20 users from start, as {"users": [...]}; "friend" is 1 where the two follow each other. */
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
            info.put("join_state", family.members.contains(me) ? 2 : 0);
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
        // Each slot sent with status 1 (added) or 2 (replaced) takes the uploaded file, 3 empties it; answers the five.
        BackendStandIn.register("backPhoto.updatePhoto", p -> {
            String[] covers = COVERS.computeIfAbsent(loginUid(p) != 0 ? loginUid(p) : Integer.parseInt(p.get("uid")), k -> new String[] {"", "", "", "", ""});
            Map<String, Object> list = new LinkedHashMap<>();
            for (int i = 1; i <= 5; i++) {
                String status = p.getOrDefault("status" + i, "0");
                covers[i - 1] = "3".equals(status) ? "" : "1".equals(status) || "2".equals(status) ? p.getOrDefault("path" + i, "") : covers[i - 1];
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
            return Map.of("users", users, "pending_count", "0");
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
        // Each receiver with the summed price of the gifts received, the most first; "myself" is the caller's row.
        BackendStandIn.register("room.getUserCharmRank", p -> {
            Map<Integer, Long> worth = new LinkedHashMap<>();
            for (Map.Entry<Integer, Map<Integer, Integer>> e : GiftShopActions.RECEIVED.entrySet()) {
                for (Map.Entry<Integer, Integer> gift : e.getValue().entrySet()) {
                    Map<String, Object> known = GiftShopActions.GIFTS.get(gift.getKey());
                    long price = known == null ? 0 : ((Number) known.get("price")).longValue();
                    worth.merge(e.getKey(), price * gift.getValue(), Long::sum);
                }
            }
            List<Map.Entry<Integer, Long>> entries = new ArrayList<>(worth.entrySet());
            entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            int start = p.get("start") == null ? 0 : (int) Double.parseDouble(p.get("start"));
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
                if (i >= start && i < start + 20) {
                    list.add(row);
                }
                if (uid == loginUid(p)) {
                    data.put("myself", row);
                }
            }
            data.put("ranklist", list);
            return data;
        });
    }

    static {
        // Each room with the summed worth of the gifts given in it, the most first; "myself" is the caller's own room.
        BackendStandIn.register("room.getRoomRank", p -> {
            List<RoomActions.Room> rooms = new ArrayList<>();
            for (RoomActions.Room room : RoomActions.ROOMS.values()) {
                if (popularity(room) > 0 || room.owner == loginUid(p)) {
                    rooms.add(room);
                }
            }
            rooms.sort((a, b) -> Long.compare(popularity(b), popularity(a)));
            int start = p.get("start") == null ? 0 : (int) Double.parseDouble(p.get("start"));
            List<Object> list = new ArrayList<>();
            List<Object> myself = new ArrayList<>();
            for (int i = 0; i < rooms.size(); i++) {
                RoomActions.Room room = rooms.get(i);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("rid", room.rid);
                row.put("rname", room.name);
                row.put("rank", popularity(room) > 0 ? i + 1 : 0);
                row.put("popular", popularity(room));
                row.put("nick", account(room.owner) == null ? "" : account(room.owner).nick);
                row.put("pic_url", account(room.owner) == null ? "" : account(room.owner).avatar);
                if (popularity(room) > 0 && i >= start && i < start + 20) {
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

    private static long popularity(RoomActions.Room room) {
        long sum = 0;
        for (long value : room.charm.values()) {
            sum += value;
        }
        return sum;
    }

    static {
        BackendStandIn.register("couple.getFriendInfo", p -> new LinkedHashMap<String, Object>());
        BackendStandIn.register("couple.onAskCouple", p -> {
            int from = loginUid(p);
            int target = Integer.parseInt(p.get("target_uid"));
            if (COUPLES.containsKey(from) || COUPLES.containsKey(target)) {
                throw new BackendStandIn.Failure(1, "Already in a couple");
            }
            int ask = NEXT_ASK.getAndIncrement();
            ASKS.put(ask, new int[] {from, target, Integer.parseInt(p.getOrDefault("ring_id", "0"))});
            return Map.of("ok", 1, "ask_id", ask);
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
            ASKS.remove(ask);
            if (!"1".equals(p.get("op_type"))) {
                return Map.of("is_ok", 1);
            }
            long[] couple = {ask, from, me, System.currentTimeMillis() / 1000};
            COUPLES.put(from, couple);
            COUPLES.put(me, couple);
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
            return Map.of("is_ok", 1);
        });
        // The couple of touid; cp_id 0 when touid has none.
        // The days the caller's couple has been together (0 without a couple): the CP house's memorial-day reminder.
        BackendStandIn.register("couple.getCpRemind", p -> {
            long[] couple = COUPLES.get(loginUid(p));
            return Map.of("days", couple == null ? 0 : (System.currentTimeMillis() / 1000 - couple[3]) / 86400 + 1);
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
            }
            return info;
        });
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
