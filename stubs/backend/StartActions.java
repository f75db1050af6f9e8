// Stand-in for the app's backend, start and login actions (part of BackendStandIn): phone check, SMS-kit registration and
// password reset, login.call, the party square's tabs and top-3 ranks, the new user's guide room and rewards, room search by name or id, followed users in rooms, party activities (and who signed up), banners and hot banners, the users' white lists and ping reports, the accounts of a device, phone and Facebook binding, the IM login again, and the new user's country (from the groups the run put in) and profile. Accounts live in memory: only those that the run registers (or a social login creates)
// exist, and a wrong password gets the server's error.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class StartActions {
    /** login.call's code for a wrong password (the phone screen then offers the password reset). */
    public static final int WRONG_PASSWORD = 200001;
    /** login.call's code for a number that is not registered. */
    public static final int NOT_REGISTERED = 410;
    /** The region IM group of every account (login answer regionGroupId). */
    public static final String REGION_GROUP = "region-local";

    /** A registered user. */
    public static final class Account {
        public final int uid;
        public final String account;
        public String passwd;
        public final long regtime = System.currentTimeMillis() / 1000L;
        public String token;
        public String nick = "";
        public String avatar = "";
        public String birthday = "";
        /** 0 boy, 1 girl, as the profile sets it (user.updateUInfo). */
        public int sex;
        public String country = "";
        /** The noble level the run gave the account (user.getUserinfo answers it). */
        public int nobleLevel;
        /** The Facebook id this account is bound to, or null. */
        public String facebookId;
        /** Why the account is banned, or null: its logins are then refused with that reason. */
        public String banReason;

        Account(int uid, String account, String passwd) {
            this.uid = uid;
            this.account = account;
            this.passwd = passwd;
        }
    }

    /** Accounts by login name: a phone as "<country code>-<number>", a social login by its id. */
    public static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_UID = new AtomicInteger(100001);
    /** The accounts that logged in from each device id, in the order they first did. */
    public static final Map<String, List<Account>> DEVICE_ACCOUNTS = new ConcurrentHashMap<>();

    private StartActions() {
    }

    /** Starts the stand-in with these actions registered. */
    public static void install() {
        BackendStandIn.start();
    }

    static {
        BackendStandIn.register("login.checkMobile", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("exist", ACCOUNTS.containsKey(phone(p.get("mobile"))));
            return data;
        });
        BackendStandIn.register("Action/Api.register_user_by_sms_kit", p -> {
            requireSmsToken(p);
            String mobile = phone(p.get("mobile"));
            if (ACCOUNTS.containsKey(mobile)) {
                throw new BackendStandIn.Failure(401, "This number is already registered");
            }
            Account account = register(mobile, p.get("passwd"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uid", account.uid);
            return data;
        });
        BackendStandIn.register("Action/Api.update_passwd_by_sms_kit", p -> {
            requireSmsToken(p);
            Account account = ACCOUNTS.get(phone(p.get("mobile")));
            if (account == null) {
                // The reset screen offers registration on this code.
                throw new BackendStandIn.Failure(409, "This number is not registered");
            }
            account.passwd = p.get("passwd");
            return new LinkedHashMap<>();
        });
        BackendStandIn.register("login.call", p -> {
            String type = String.valueOf(p.get("type"));
            String name = "1".equals(type) || "0".equals(type) ? phone(p.get("account")) : p.get("account");
            if (name == null || name.isEmpty()) {
                throw new BackendStandIn.Failure(400, "Account is empty");
            }
            Account account = ACCOUNTS.get(name);
            List<Account> onDevice = DEVICE_ACCOUNTS.computeIfAbsent(String.valueOf(p.get("deviceid")), k -> new ArrayList<>());
            if (account == null) {
                if ("1".equals(type) || "0".equals(type)) {
                    throw new BackendStandIn.Failure(NOT_REGISTERED, "This number is not registered");
                }
                if ("8".equals(type) && p.get("bindUid") != null) {
                    // The link screen's choice: the Facebook id is bound to the device's account of bindUid, and logs into it.
                    int bindUid = (int) Double.parseDouble(p.get("bindUid"));
                    account = onDevice.stream().filter(held -> held.uid == bindUid && held.facebookId == null).findFirst().orElse(null);
                    if (account == null) {
                        throw new BackendStandIn.Failure(1002, "This account can't be bound");
                    }
                    account.facebookId = name;
                    ACCOUNTS.put(name, account);
                } else if ("8".equals(type) && !"1".equals(p.get("newFb2Login"))
                        && onDevice.stream().anyMatch(held -> held.facebookId == null)) {
                    // A new Facebook id on a device with accounts that login.getUsersByDevId lists: the app offers to bind one.
                    throw new BackendStandIn.Failure(1001, "Bind this Facebook account to an account of this device");
                } else {
                    // A Google (7) or Facebook (8) login creates its account on first use.
                    account = register(name, "");
                }
            } else if (("1".equals(type) || "0".equals(type)) && !account.passwd.equals(p.get("passwd"))) {
                throw new BackendStandIn.Failure(WRONG_PASSWORD, "Wrong password. Try again or reset your password.");
            }
            if (account.banReason != null) {
                throw new BackendStandIn.Failure(4003, account.banReason);
            }
            account.token = UUID.randomUUID().toString();
            if (!onDevice.contains(account)) {
                onDevice.add(account);
            }
            Map<String, String> data = new LinkedHashMap<>();
            data.put("uid", String.valueOf(account.uid));
            data.put("token", account.token);
            data.put("identifier", String.valueOf(account.uid));
            data.put("userSig", account.token);
            // The region IM group the app joins after login (its global broadcasts, e.g. top-of-room banners).
            data.put("regionGroupId", REGION_GROUP);
            data.put("regtime", String.valueOf(account.regtime));
            data.put("loginPage", "0");
            data.put("secondPage", "0");
            data.put("state_value", "1");
            // The phone bound to the account (a phone login name, or one bound later).
            for (Map.Entry<String, Account> bound : ACCOUNTS.entrySet()) {
                if (bound.getValue() == account && bound.getKey().matches("\\d+-\\d+")) {
                    data.put("mobile", bound.getKey());
                }
            }
            // A profile without country or nick is new: the login goes on to the country and profile steps.
            boolean fresh = account.country.isEmpty() || account.nick.isEmpty();
            data.put("newUser", String.valueOf(fresh && ("1".equals(type) || "0".equals(type))));
            data.put("newFbUser", String.valueOf(fresh && "8".equals(type)));
            data.put("newGoogleUser", String.valueOf(fresh && "7".equals(type)));
            return data;
        });
    }

    static {
        BackendStandIn.register("login.getUsersByDevId", p -> {
            List<Map<String, Object>> users = new ArrayList<>();
            // One page holds every account of the device; later pages are empty.
            if ("0".equals(String.valueOf(p.getOrDefault("page", "0")))) {
                for (Account account : DEVICE_ACCOUNTS.getOrDefault(String.valueOf(p.get("devId")), new ArrayList<>())) {
                    Map<String, Object> user = new LinkedHashMap<>();
                    user.put("uid", account.uid);
                    user.put("nick", account.nick);
                    user.put("avatar", account.avatar);
                    user.put("fb2status", account.facebookId == null ? 0 : 1);
                    users.add(user);
                }
            }
            return users;
        });
        BackendStandIn.register("Action/Api.bind_mobile_by_sms_kit", p -> {
            requireSmsToken(p);
            Account account = loggedIn(p);
            String mobile = phone(p.get("bind_mobile"));
            if (ACCOUNTS.containsKey(mobile)) {
                // The bind screen's "already bound" code.
                throw new BackendStandIn.Failure(405, "This number is already bound");
            }
            account.passwd = p.get("bind_passwd") == null ? "" : p.get("bind_passwd");
            ACCOUNTS.put(mobile, account);
            return new LinkedHashMap<>();
        });
        // Binds the Facebook account the app names (its id, which it sends under an empty name) to the caller's: a later
        // Facebook login with that id is this account. An id that is another account's is refused with the "already bound" code.
        BackendStandIn.register("Action/Api.bind_facebook", p -> {
            Account account = loggedIn(p);
            String id = p.get("");
            if (id == null || id.isEmpty()) {
                throw new BackendStandIn.Failure(400, "No Facebook account");
            }
            if (ACCOUNTS.containsKey(id) && ACCOUNTS.get(id) != account) {
                throw new BackendStandIn.Failure(302, "This Facebook account is already bound");
            }
            account.facebookId = id;
            ACCOUNTS.put(id, account);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_ok", 1);
            return data;
        });
        // The caller's IM login again (the app asks when its IM client is logged out), as login.call hands it out.
        BackendStandIn.register("Action/Api.GetUserSig", p -> {
            Account account = loggedIn(p);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("identifier", String.valueOf(account.uid));
            data.put("userSig", account.token);
            return data;
        });
        // The country groups the run put in (STORE "countryConfig": label, countries with cc/country/name/name_en), none: empty.
        BackendStandIn.register("user.getCountryConfig", p -> BackendStandIn.STORE.getOrDefault("countryConfig", new ArrayList<>()));
        BackendStandIn.register("user.setCountry", p -> {
            loggedIn(p).country = p.get("cc");
            return Boolean.TRUE;
        });
        // The uploaded avatar (the URL the stand-in serves it at) becomes the account's; the answer is the avatar.
        BackendStandIn.register("user.uploadAvatar", p -> {
            Account account = loggedIn(p);
            if (p.get("photo") == null || p.get("photo").isEmpty()) {
                throw new BackendStandIn.Failure(1, "No photo");
            }
            account.avatar = p.get("photo");
            return account.avatar;
        });
        // A finished registration counts the account among the device's.
        BackendStandIn.register("user.registerFinish", p -> {
            Account account = loggedIn(p);
            List<Account> onDevice = DEVICE_ACCOUNTS.computeIfAbsent(String.valueOf(p.get("deviceId")), k -> new ArrayList<>());
            if (!onDevice.contains(account)) {
                onDevice.add(account);
            }
            return new LinkedHashMap<>();
        });
        BackendStandIn.register("user.updateUInfo", p -> {
            Account account = loggedIn(p);
            if (p.get("nick") != null) {
                account.nick = p.get("nick");
            }
            if (p.get("birthday") != null) {
                account.birthday = p.get("birthday");
            }
            // The sex, which the app sends under an empty name.
            if (p.get("") != null) {
                account.sex = Integer.parseInt(p.get(""));
            }
            return Boolean.TRUE;
        });
    }

    /** The week's sign-in rewards as the run put them in (STORE "signInWeek": one {"prizes": [...]} a day). */
    @SuppressWarnings("unchecked")
    static List<Object> signInWeek() {
        return (List<Object>) BackendStandIn.STORE.getOrDefault("signInWeek", new ArrayList<>());
    }

    /** The days each user signed in, and whether today is one of them. */
    static final Map<Integer, Integer> SIGN_DAYS = new ConcurrentHashMap<>();
    static final Map<Integer, Boolean> SIGNED_TODAY = new ConcurrentHashMap<>();

    static {
        BackendStandIn.register("task.getSignInInfo", p -> {
            Account account = loggedIn(p);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("signed", SIGNED_TODAY.getOrDefault(account.uid, false));
            data.put("signDays", SIGN_DAYS.getOrDefault(account.uid, 0));
            data.put("days", signInWeek());
            return data;
        });
        BackendStandIn.register("task.signIn", p -> {
            Account account = loggedIn(p);
            if (SIGNED_TODAY.getOrDefault(account.uid, false)) {
                throw new BackendStandIn.Failure(1, "You have signed in today");
            }
            int days = SIGN_DAYS.merge(account.uid, 1, Integer::sum);
            SIGNED_TODAY.put(account.uid, true);
            Map<String, Object> data = new LinkedHashMap<>();
            List<Object> week = signInWeek();
            data.put("prizes", week.size() >= days ? ((Map<?, ?>) week.get(days - 1)).get("prizes") : new ArrayList<>());
            data.put("days", days);
            return data;
        });
    }

    static {
        // The rooms of the users of one country (as user.setCountry set it), 20 a page from "start"; no country_id: the
        // caller's own country (the Country tab's default page).
        BackendStandIn.register("room.getCountryRoomList", p -> {
            String given = p.get("country_id");
            String country = given == null || given.isEmpty() ? loggedIn(p).country : given;
            List<Object> rooms = new ArrayList<>();
            for (RoomActions.Room room : RoomActions.ROOMS.values()) {
                for (Account owner : ACCOUNTS.values()) {
                    if (owner.uid == room.owner && !country.isEmpty() && owner.country.equals(country) && !rooms.contains(room)) {
                        rooms.add(room);
                    }
                }
            }
            return withActs(rooms, p);
        });
        // The rooms of one type (every room the stand-in keeps is of type 1), busiest first.
        BackendStandIn.register("room.getRecommendRoomV2", p -> {
            List<Object> rooms = new ArrayList<>();
            if ("1".equals(p.get("type"))) {
                RoomActions.ROOMS.values().stream().sorted((a, b) -> b.members.size() - a.members.size()).forEach(rooms::add);
            }
            return withActs(rooms, p);
        });
    }

    static {
        // The rooms whose name holds the keyword, or whose id is the keyword.
        BackendStandIn.register("search.roomSearch", p -> {
            String key = p.getOrDefault("keyWord", "").toLowerCase();
            List<Object> rooms = new ArrayList<>();
            for (RoomActions.Room room : RoomActions.ROOMS.values()) {
                if (String.valueOf(room.rid).equals(key) || room.name != null && room.name.toLowerCase().contains(key)) {
                    rooms.add(room);
                }
            }
            return Map.of("rlist", roomPage(rooms, p));
        });
    }

    static {
        // The users the caller follows (MoreActions.FOLLOWS) who are in a room now, each with that room (status 1: in a
        // room), 20 from "start".
        BackendStandIn.register("room.getPushInfoList", p -> {
            Account me = loggedIn(p);
            List<Object> list = new ArrayList<>();
            for (int uid : MoreActions.FOLLOWS.getOrDefault(me.uid, Set.of())) {
                for (RoomActions.Room room : RoomActions.ROOMS.values()) {
                    Account user = ACCOUNTS.values().stream().filter(a -> a.uid == uid).findFirst().orElse(null);
                    if (user != null && room.members.contains(uid)) {
                        list.add(Map.of("uid", uid, "nick", user.nick, "avatar", user.avatar, "status", 1, "rid", room.rid,
                                "userCount", room.members.size(), "topic", room.name == null ? "" : room.name));
                    }
                }
            }
            int start = Math.min(list.size(), (int) Double.parseDouble(p.getOrDefault("start", "0")));
            return Map.of("list", list.subList(start, Math.min(list.size(), start + 20)), "total", list.size(), "online", list.size());
        });
    }

    /**
     * The activity entries of the party lists (PartyListItem rows with isAct, the activity rooms' summaries in "list"), which
     * the operator puts at the top of their first page; a run puts them in.
     */
    public static final List<Map<String, Object>> ACT_ENTRIES = new CopyOnWriteArrayList<>();

    /**
     * A party list's page, with the activity entries on top of the first; a later page's "start" counts them, as the app
     * counts every row of a page it got.
     */
    private static List<Object> withActs(List<Object> rooms, Map<String, String> p) {
        int start = p.get("start") == null ? 0 : Integer.parseInt(p.get("start"));
        Map<String, String> shifted = new LinkedHashMap<>(p);
        shifted.put("start", String.valueOf(start == 0 ? 0 : Math.max(0, start - ACT_ENTRIES.size())));
        List<Object> page = roomPage(rooms, shifted);
        if (start == 0) {
            page.addAll(0, ACT_ENTRIES);
        }
        return page;
    }

    /** 20 rooms from "start", in the shape of the app's room list item (PartyListItem). */
    private static List<Object> roomPage(List<Object> rooms, Map<String, String> p) {
        int start = p.get("start") == null ? 0 : Integer.parseInt(p.get("start"));
        List<Object> page = new ArrayList<>();
        for (Object o : rooms.subList(Math.min(start, rooms.size()), Math.min(start + 20, rooms.size()))) {
            RoomActions.Room room = (RoomActions.Room) o;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("rid", room.rid);
            info.put("rname", room.name);
            info.put("owner", room.owner);
            info.put("type", 1);
            info.put("status", 1);
            info.put("game_type", RoomFeatureActions.SETTINGS.get(room.rid).get("game_type"));
            info.put("tag_url", room.tagUrl);
            // The owner's name and avatar and the room's online count, as the room cards show them.
            Map<String, Object> owner = RoomActions.user(room.owner);
            info.put("ownerName", owner.getOrDefault("nick", ""));
            info.put("avatar", owner.getOrDefault("avatar", ""));
            info.put("usercnt", room.members.size());
            page.add(info);
        }
        return page;
    }

    static {
        // The release the run published (STORE "appRelease": result 1 optional or 2 forced, jumpUrl, contents.sublist); none: current.
        BackendStandIn.register("app.checkAppVersion", p -> {
            Object release = BackendStandIn.STORE.get("appRelease");
            return release != null ? release : Map.of("result", 0);
        });
    }

    static {
        // The party activities the run put in (STORE "activities", ActItem fields), 10 a page from page 1.
        BackendStandIn.Handler activities = p -> {
            @SuppressWarnings("unchecked")
            List<Object> all = (List<Object>) BackendStandIn.STORE.getOrDefault("activities", new ArrayList<>());
            int from = Math.min((Integer.parseInt(p.getOrDefault("page", "1")) - 1) * 10, all.size());
            return Map.of("list", new ArrayList<>(all.subList(from, Math.min(from + 10, all.size()))));
        };
        BackendStandIn.register("activity.getActivityRoomList", activities);
        BackendStandIn.register("activity.getAllActList", activities);
        // The hot activity banners the run put in (STORE "hotActivities", BannerInfo fields).
        BackendStandIn.register("activity.getHotActivityList",
                p -> Map.of("list", BackendStandIn.STORE.getOrDefault("hotActivities", new ArrayList<>())));
        // The banners the run put in (STORE "banners", BannerInfo fields and the "type" of the place showing them: 8 the party
        // square, 128 the start ad, 512 the messages page) of the type asked.
        BackendStandIn.register("activity.getBannerList", p -> {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> all = (List<Map<String, Object>>) BackendStandIn.STORE.getOrDefault("banners", new ArrayList<>());
            return all.stream().filter(b -> String.valueOf(b.get("type")).equals(p.get("type"))).collect(java.util.stream.Collectors.toList());
        });
    }

    /** Who signed up for each party activity: activity id -> uids. */
    public static final Map<Integer, Set<Integer>> SUBSCRIBERS = new ConcurrentHashMap<>();
    /** The white lists (names of the room notices shown to them) each user is on; a run puts them in. */
    public static final Map<Integer, List<String>> WHITE_LISTS = new ConcurrentHashMap<>();

    static {
        // Signing up for one of the run's party activities (actId), and the activity as the party card reads it (PartyInfo).
        BackendStandIn.register("activity.subscribe", p -> {
            SUBSCRIBERS.computeIfAbsent(activityId(p), k -> ConcurrentHashMap.newKeySet()).add(GiftShopActions.caller(p));
            return new LinkedHashMap<>();
        });
        BackendStandIn.register("Action/RoomAct.getActInfoById", p -> {
            Map<?, ?> act = activity(activityId(p));
            Set<Integer> joined = SUBSCRIBERS.getOrDefault(activityId(p), Set.of());
            List<Object> users = new ArrayList<>();
            ACCOUNTS.values().stream().filter(a -> joined.contains(a.uid)).forEach(a -> users.add(Map.of("avatar", a.avatar)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("actId", act.get("activityId"));
            data.put("topic", act.get("name"));
            data.put("bulletin", act.get("description"));
            data.put("image", act.get("imageUrl"));
            data.put("themeType", act.get("type"));
            data.put("status", Integer.valueOf(2).equals(act.get("state")) ? 2 : 1);
            data.put("beginTime", String.valueOf(act.get("startTime")).matches("\\d+") ? Long.parseLong(String.valueOf(act.get("startTime"))) : 0);
            data.put("endTime", String.valueOf(act.get("endTime")).matches("\\d+") ? Long.parseLong(String.valueOf(act.get("endTime"))) : 0);
            data.put("isJoin", joined.contains(GiftShopActions.caller(p)));
            data.put("joinUser", joined.size());
            data.put("userList", users);
            return data;
        });
        BackendStandIn.register("user.getWhiteList", p -> Map.of("list", WHITE_LISTS.getOrDefault(GiftShopActions.caller(p), List.of())));
        // A ping diagnosis the IM asked for ("sn" its number, "ping" the output) is kept with the reports.
        BackendStandIn.register("app.uploadPing", p -> {
            if (p.get("sn") == null || p.get("ping") == null) {
                throw new BackendStandIn.Failure(1, "sn and ping needed");
            }
            BackendStandIn.reports().add(p);
            return new LinkedHashMap<>();
        });
    }

    private static int activityId(Map<String, String> p) throws BackendStandIn.Failure {
        int id = (int) Double.parseDouble(p.getOrDefault("actId", "0"));
        activity(id);
        return id;
    }

    /** The party activity of the run's STORE "activities" with this id. */
    private static Map<?, ?> activity(int id) throws BackendStandIn.Failure {
        for (Object act : (List<?>) BackendStandIn.STORE.getOrDefault("activities", new ArrayList<>())) {
            if (Integer.valueOf(id).equals(((Map<?, ?>) act).get("activityId"))) {
                return (Map<?, ?>) act;
            }
        }
        throw new BackendStandIn.Failure(1, "no such activity");
    }

    static {
        // The room-type tabs of the party square the run configured (STORE "roomTabs": name, type, eventId); none: no "conf".
        BackendStandIn.register("room.getTabConfigV1", p -> Map.of("conf", BackendStandIn.STORE.getOrDefault("roomTabs", new ArrayList<>())));
        // The first three of the rankings that the rooms' gifts make: rooms by charm received (the owner's avatar),
        // givers by value given, receivers by charm.
        BackendStandIn.register("room.getTop3RankData", p -> {
            Map<Integer, Long> rooms = new LinkedHashMap<>();
            Map<Integer, Long> given = new LinkedHashMap<>();
            Map<Integer, Long> received = new LinkedHashMap<>();
            for (RoomActions.Room room : RoomActions.ROOMS.values()) {
                room.charm.values().forEach(v -> rooms.merge(room.owner, v, Long::sum));
                room.contribution.forEach((uid, v) -> given.merge(uid, v, Long::sum));
                room.charm.forEach((uid, v) -> received.merge(uid, v, Long::sum));
            }
            return Map.of("roomRank", top3(rooms), "giftRank", top3(given), "charmRank", top3(received));
        });
        // The guide rooms the run named (STORE "guideRooms": rids), the caller's own left out, each with its owner (uid, nick, avatar) and who is in it.
        BackendStandIn.register("room.getGuider", p -> {
            Account me = loggedIn(p);
            List<Object> list = new ArrayList<>();
            for (Object rid : (List<?>) BackendStandIn.STORE.getOrDefault("guideRooms", new ArrayList<>())) {
                RoomActions.Room room = RoomActions.ROOMS.get((Integer) rid);
                if (room != null && room.owner != me.uid) {
                    List<Object> online = new ArrayList<>();
                    for (Account user : ACCOUNTS.values()) {
                        if (room.members.contains(user.uid)) {
                            online.add(Map.of("uid", user.uid, "nick", user.nick, "avatar", user.avatar));
                        }
                    }
                    Map<String, Object> guide = RoomActions.user(room.owner);
                    guide.putAll(Map.of("rid", room.rid, "topic", room.name, "online_uids", online));
                    list.add(guide);
                }
            }
            return Map.of("list", list);
        });
        // The new-user rewards the run put in (STORE "newUserPrizes": name, image, num).
        BackendStandIn.register("user.getNewUserPrizes", p -> {
            loggedIn(p);
            return Map.of("list", BackendStandIn.STORE.getOrDefault("newUserPrizes", new ArrayList<>()));
        });
    }

    /** The three users with the highest totals, each as its avatar. */
    private static List<Object> top3(Map<Integer, Long> totals) {
        List<Object> top = new ArrayList<>();
        totals.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).limit(3).forEach(e -> {
            for (Account account : ACCOUNTS.values()) {
                if (account.uid == e.getKey()) {
                    top.add(Map.of("imageUrl", account.avatar));
                }
            }
        });
        return top;
    }

    /** The account whose token the request carries (its "_login_uid" or "uid" with "token"). */
    static Account loggedIn(Map<String, String> p) throws BackendStandIn.Failure {
        String uid = p.get("_login_uid") != null ? p.get("_login_uid") : p.get("uid");
        for (Account account : ACCOUNTS.values()) {
            if (String.valueOf(account.uid).equals(uid) && account.token != null && account.token.equals(p.get("token"))) {
                return account;
            }
        }
        throw new BackendStandIn.Failure(10004, "Please log in again");
    }

    public static Account register(String name, String passwd) {
        Account account = new Account(NEXT_UID.getAndIncrement(), name, passwd == null ? "" : passwd);
        ACCOUNTS.put(name, account);
        return account;
    }

    /** The login screen sends "+86-138…", the SMS pages "86-138…": both name the same phone. */
    static String phone(String mobile) {
        return mobile == null ? "" : mobile.startsWith("+") ? mobile.substring(1) : mobile;
    }

    /** The SMS-kit web page hands the app an access token once the code is verified; without one the number is unchecked. */
    private static void requireSmsToken(Map<String, String> p) throws BackendStandIn.Failure {
        String token = p.get("access_token");
        if (token == null || token.isEmpty()) {
            throw new BackendStandIn.Failure(403, "Verify the phone number first");
        }
    }
}
