// Stand-in for the backend's moment, comment and topic actions (bottle.*, moment.*, comment.*, feedTopic.*, gift.getSongGiftRank, Action/VoiceSweetheart.getList): posts, likes, comments, moment gifts and moments under review kept in memory;
// user and friend search (search.userSearch, search.friendSearch, user.getFriendList) answer from the run's accounts and follows;
// a new follow is told to the followed user as an IM interaction notice, and user.batchGetUserinfoV2 answers the relations; the user lists, the user record and the moments (their authors) carry the room each user is in now (in_room) and whether they are online; the user record and the moments' authors, the avatar frame in use.
package backend;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Moments are kept newest first under the keys the app's moment model (MomentPost) reads: "usid"
 * (the moment id), "uid", "desc", "likes", "comments", "like_flag", "us_addtime", "photo"; the
 * topic a moment was published in goes along as "tpid". Comments are kept per moment, newest first,
 * under the names of the app's comment model. Topics are what {@link #addTopic} put in. The caller
 * is the logged-in user sent as "_login_uid". Lists come in pages of {@link #PAGE_SIZE} by "start".
 */
public final class SocialActions {
    public static final int PAGE_SIZE = 20;

    private static final List<Map<String, Object>> MOMENTS = Collections.synchronizedList(new ArrayList<>());
    private static final Map<Integer, List<Map<String, Object>>> COMMENTS = new ConcurrentHashMap<>();
    /** Who liked each moment, by moment id, in the order they liked it. */
    private static final Map<Integer, Set<String>> LIKES = new ConcurrentHashMap<>();
    /** When each like was given, by moment id and user ("usid:uid"), as the likes tab shows it. */
    private static final Map<String, String> LIKED_AT = new ConcurrentHashMap<>();
    /** Who liked each comment, by comment id. */
    private static final Map<Integer, Set<String>> COMMENT_LIKES = new ConcurrentHashMap<>();
    /** Moments held for review, newest first, each with its "censor_id"; they stay out of the feeds. */
    private static final List<Map<String, Object>> UNDER_REVIEW = Collections.synchronizedList(new ArrayList<>());
    /** Gifts each moment received: sender uid to [gifts, charm], in the order they first sent. */
    static final Map<Integer, Map<Integer, long[]>> MOMENT_GIFTS = new ConcurrentHashMap<>();
    /** While the run keeps this STORE key true, new moments are held for review. */
    public static final String REVIEW_KEY = "moments.review";
    private static final Map<String, Map<String, Object>> TOPICS = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private SocialActions() {
    }

    /** Registers the actions with the stand-in; a second call changes nothing. */
    public static void register() {
        // Without "touid" the app asks for the caller's own record; "issub" is 1 where the caller follows the user, "friend"
        // the relation (see relation), and withExtra adds the cover photos (path1 to path5) to the extra info.
        BackendStandIn.register("user.getUserinfo", p -> {
            String uid = p.get("touid") == null || p.get("touid").isEmpty() ? caller(p) : p.get("touid");
            Map<String, Object> u = user(uid);
            int rel = caller(p) == null ? 0 : relation(Integer.parseInt(caller(p)), Integer.parseInt(uid));
            u.put("issub", rel == 1 || rel == 2 ? "1" : "0");
            u.put("friend", String.valueOf(rel));
            u.put("in_room", RoomActions.roomOf(Integer.parseInt(uid)));
            u.put("online", MoreActions.onlineOf(Integer.parseInt(uid)));
            u.put("avatarFrame", GiftShopActions.frameInUse(Integer.parseInt(uid)));
            if (p.get("withExtra") != null) {
                @SuppressWarnings("unchecked")
                Map<String, Object> extra = new LinkedHashMap<>((Map<String, Object>) u.getOrDefault("uinfo_extra", Map.of()));
                String[] covers = MoreActions.COVERS.getOrDefault(Integer.valueOf(uid), new String[] {"", "", "", "", ""});
                for (int i = 0; i < covers.length; i++) {
                    extra.put("path" + (i + 1), covers[i]);
                }
                u.put("uinfo_extra", extra);
            }
            return u;
        });
        // A chorus is published as a moment of its own, counted on the moment sung with ("usid").
        BackendStandIn.register("bottle.uploadSongChorus", p -> {
            Map<String, Object> original = moment(p);
            original.merge("chorus_count", 1, (a, b) -> (Integer) a + 1);
            Map<String, String> own = new java.util.HashMap<>(p);
            own.remove("usid");
            own.put("from_usid", String.valueOf(original.get("usid")));
            return publish(own);
        });
        // Play reports are kept with the other reports.
        BackendStandIn.register("bottle.playFinish", p -> {
            BackendStandIn.reports().add(p);
            return new LinkedHashMap<String, Object>();
        });
        // The moments of a family's members ("family_id"), by "page" (the first is 1).
        BackendStandIn.register("bottle.getFamilyBottleList", p -> {
            MoreActions.Family family = MoreActions.FAMILIES.get(Integer.valueOf(p.get("family_id")));
            List<Map<String, Object>> own = new ArrayList<>();
            for (Map<String, Object> m : feed(p, null)) {
                if (family != null && family.members.contains((Integer) m.get("uid"))) {
                    own.add(m);
                }
            }
            return slice(own, String.valueOf(Integer.parseInt(p.getOrDefault("page", "1")) - 1));
        });
        // The moments of the users the caller follows, older than "last_usid" when sent.
        BackendStandIn.register("moment.follow", p -> {
            Set<Integer> followed = MoreActions.FOLLOWS.getOrDefault(StartActions.loggedIn(p).uid, Collections.emptySet());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : feed(p, null)) {
                if (followed.contains((Integer) m.get("uid")) && (p.get("last_usid") == null || (Integer) m.get("usid") < Integer.parseInt(p.get("last_usid")))) {
                    list.add(m);
                }
            }
            return Map.of("items", slice(list, null));
        });
        // newUser: the caller has published no moment yet.
        BackendStandIn.register("moment.hasHistory", p -> {
            String me = caller(p);
            synchronized (MOMENTS) {
                return Map.of("newUser", MOMENTS.stream().noneMatch(m -> String.valueOf(m.get("uid")).equals(me)));
            }
        });
        // The replies to a comment ("sc_id") from "start", "get_count" of them, as the reply model reads them.
        BackendStandIn.register("comment.commentCommentList", p -> {
            Map<String, Object> parent = comment(p);
            List<Object> replies = new ArrayList<>();
            for (Map<String, Object> c : new ArrayList<>(comments(moment(p)))) {
                if (parent.get("commentId").equals(c.get("parentId"))) {
                    long author = (Long) ((Map<?, ?>) c.get("user")).get("userId");
                    replies.add(0, Map.of("id", c.get("commentId"), "content", c.get("content"), "type", 0,
                            "user", Map.of("id", author, "name", user(String.valueOf(author)).get("nick"))));
                }
            }
            int from = Math.min(replies.size(), Integer.parseInt(p.getOrDefault("start", "0")));
            int count = Integer.parseInt(p.getOrDefault("get_count", String.valueOf(PAGE_SIZE)));
            return Map.of("commentInfo", parent, "ccList", replies.subList(from, Math.min(replies.size(), from + count)));
        });
        BackendStandIn.register("comment.praiseComment", p -> praise(p, true));
        BackendStandIn.register("comment.unpraiseComment", p -> praise(p, false));
        // The author deletes an own comment, and its replies with it.
        BackendStandIn.register("comment.delMyComment", p -> {
            Map<String, Object> m = moment(p);
            Map<String, Object> c = comment(p);
            if (!String.valueOf(((Map<?, ?>) c.get("user")).get("userId")).equals(caller(p))) {
                throw new BackendStandIn.Failure(403, "not the author");
            }
            comments(m).removeIf(x -> x == c || c.get("commentId").equals(x.get("parentId")));
            m.put("comments", comments(m).size());
            return new LinkedHashMap<String, Object>();
        });
        // The comments others made on the caller's moments: how many, and the newest.
        BackendStandIn.register("notice.getInteractMsg", p -> {
            String me = caller(p);
            Map<String, Object> newest = null;
            int count = 0;
            synchronized (MOMENTS) {
                for (Map<String, Object> m : MOMENTS) {
                    for (Map<String, Object> c : String.valueOf(m.get("uid")).equals(me) ? new ArrayList<>(comments(m)) : List.<Map<String, Object>>of()) {
                        if (!String.valueOf(((Map<?, ?>) c.get("user")).get("userId")).equals(me)) {
                            count++;
                            newest = newest == null || (Long) c.get("createTime") > (Long) newest.get("createTime") ? c : newest;
                        }
                    }
                }
            }
            return newest == null ? Map.of("unreadCount", 0)
                    : Map.of("unreadCount", count, "lastMessage", Map.of("content", newest.get("content"), "time", newest.get("createTime")));
        });
        BackendStandIn.register("bottle.uploadSong", SocialActions::publish);
        // The recommend feed carries the sound lovers' entry (is_vioce_sweetheart 1, the lovers in "list") after its
        // first moment, when there are lovers.
        BackendStandIn.register("moment.recomV3", p -> {
            List<Map<String, Object>> all = feed(p, null);
            List<Map<String, Object>> lovers = lovers();
            if (!lovers.isEmpty()) {
                all.add(Math.min(1, all.size()), Map.of("is_vioce_sweetheart", 1, "list", lovers));
            }
            return page(all, p);
        });
        BackendStandIn.register("moment.song", p -> page(feed(p, null), p));
        BackendStandIn.register("moment.topic", p -> page(feed(p, p.get("tpid")), p));
        // The newest moments, newest first, by "page" (the first is 1).
        BackendStandIn.register("moment.history", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("items", slice(feed(p, null), String.valueOf(Integer.parseInt(p.getOrDefault("page", "1")) - 1)));
            return data;
        });
        BackendStandIn.register("feedTopic.recomList", p -> page(feed(p, p.get("tpid")), p));
        BackendStandIn.register("feedTopic.newUsong", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("items", slice(feed(p, p.get("tpid")), p.get("start")));
            return data;
        });
        BackendStandIn.register("bottle.getUserTimelineExNew", p -> {
            List<Map<String, Object>> own = new ArrayList<>();
            for (Map<String, Object> m : feed(p, null)) {
                if (String.valueOf(m.get("uid")).equals(p.get("touid"))) {
                    own.add(m);
                }
            }
            // The profile's list (UserDynamicViewModel) asks for its first page as start 1.
            return slice(own, String.valueOf(Integer.parseInt(p.getOrDefault("start", "1")) - 1));
        });
        BackendStandIn.register("bottle.getUserCensorSongs", p -> {
            List<Map<String, Object>> own = new ArrayList<>();
            synchronized (UNDER_REVIEW) {
                for (Map<String, Object> m : UNDER_REVIEW) {
                    if (String.valueOf(m.get("uid")).equals(caller(p))) {
                        own.add(new LinkedHashMap<>(m));
                    }
                }
            }
            // The app asks for its first page as page 1.
            return slice(own, String.valueOf(Integer.parseInt(p.getOrDefault("page", "1")) - 1));
        });
        BackendStandIn.register("bottle.getCensorIngUSongCnt", p -> {
            int count = 0;
            synchronized (UNDER_REVIEW) {
                for (Map<String, Object> m : UNDER_REVIEW) {
                    count += String.valueOf(m.get("uid")).equals(caller(p)) ? 1 : 0;
                }
            }
            return count;
        });
        // The app sends the censor id under an empty key; the answer is the number deleted.
        BackendStandIn.register("bottle.deleteCensorSong", p -> {
            synchronized (UNDER_REVIEW) {
                boolean removed = UNDER_REVIEW.removeIf(m -> String.valueOf(m.get("censor_id")).equals(p.get(""))
                        && String.valueOf(m.get("uid")).equals(caller(p)));
                return removed ? 1 : 0;
            }
        });
        BackendStandIn.register("Action/VoiceSweetheart.getList", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", lovers());
            return data;
        });
        // For each uid of the "stars" list ("[42,43]"): 1 where the caller follows that user, else 0.
        BackendStandIn.register("user.bashGetIsSubscribe", p -> {
            Set<Integer> mine = MoreActions.FOLLOWS.getOrDefault(StartActions.loggedIn(p).uid, Collections.emptySet());
            Map<String, Object> data = new LinkedHashMap<>();
            for (String uid : p.getOrDefault("stars", "").replaceAll("[\\[\\] ]", "").split(",")) {
                if (!uid.isEmpty()) {
                    data.put(uid, mine.contains(Integer.valueOf(uid)) ? 1 : 0);
                }
            }
            return data;
        });
        // A moment's gift ranking ("id" the moment, pages of "size" from page 0), with the caller's own place.
        BackendStandIn.register("gift.getSongGiftRank", p -> {
            List<Map.Entry<Integer, long[]>> senders = new ArrayList<>(
                    MOMENT_GIFTS.getOrDefault(Integer.valueOf(p.get("id")), Collections.emptyMap()).entrySet());
            senders.sort((a, b) -> Long.compare(b.getValue()[1], a.getValue()[1]));
            List<Map<String, Object>> ranks = new ArrayList<>();
            Map<String, Object> owner = new LinkedHashMap<>();
            long gifts = 0;
            for (int i = 0; i < senders.size(); i++) {
                Map<String, Object> u = user(String.valueOf(senders.get(i).getKey()));
                Map<String, Object> rank = new LinkedHashMap<>();
                rank.put("userId", senders.get(i).getKey());
                rank.put("nick", u.get("nick"));
                rank.put("avatar", u.get("avatar"));
                rank.put("rank", i + 1);
                rank.put("hot", senders.get(i).getValue()[1]);
                ranks.add(rank);
                gifts += senders.get(i).getValue()[0];
                if (String.valueOf(senders.get(i).getKey()).equals(caller(p))) {
                    owner.put("rank", i + 1);
                    owner.put("nickname", u.get("nick"));
                    owner.put("charmValue", senders.get(i).getValue()[1]);
                    owner.put("avatar", u.get("avatar"));
                }
            }
            int size = Integer.parseInt(p.getOrDefault("size", "10"));
            int from = Math.min(ranks.size(), Integer.parseInt(p.getOrDefault("page", "0")) * size);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("giftCount", gifts);
            data.put("senderCount", senders.size());
            data.put("ranks", new ArrayList<>(ranks.subList(from, Math.min(ranks.size(), from + size))));
            data.put("owner_rank", owner);
            return data;
        });
        BackendStandIn.register("comment.bottleInfoNew", p -> view(moment(p), p.get("_login_uid")));
        // The users who liked the moment ("usid"), the latest first, by "start" (the page), as the likes tab reads them:
        // each with when they liked it, and followState 1 where the caller follows the user.
        BackendStandIn.register("bottle.getLikeBottleList", p -> {
            Integer usid = (Integer) moment(p).get("usid");
            Set<String> kept = LIKES.getOrDefault(usid, Set.of());
            List<String> likers;
            synchronized (kept) {
                likers = new ArrayList<>(kept);
            }
            Collections.reverse(likers);
            Set<Integer> mine = MoreActions.FOLLOWS.getOrDefault(StartActions.loggedIn(p).uid, Collections.emptySet());
            List<Map<String, Object>> list = new ArrayList<>();
            for (String uid : slice(likers, p.get("start"))) {
                Map<String, Object> u = user(uid);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", uid);
                row.put("userName", u.get("nick"));
                row.put("avatarUrl", u.get("avatar"));
                row.put("timeText", LIKED_AT.get(usid + ":" + uid));
                row.put("followState", mine.contains(Integer.valueOf(uid)) ? 1 : 0);
                list.add(row);
            }
            return list;
        });
        BackendStandIn.register("bottle.likeBottle", p -> like(p, true));
        BackendStandIn.register("bottle.unlikeBottle", p -> like(p, false));
        BackendStandIn.register("bottle.deleteSong", SocialActions::delete);
        BackendStandIn.register("comment.addComment", SocialActions::addComment);
        // Each comment with likeStatus 1 where the caller liked it.
        BackendStandIn.register("comment.bottleCommentList", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : slice(comments(moment(p)), p.get("start"))) {
                Map<String, Object> copy = new LinkedHashMap<>(c);
                copy.put("likeStatus", COMMENT_LIKES.getOrDefault((Integer) c.get("commentId"), Set.of()).contains(caller(p)) ? 1 : 0);
                list.add(copy);
            }
            return list;
        });
        BackendStandIn.register("feedTopic.info", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data_info", topic(p.get("tpid")));
            return data;
        });
        BackendStandIn.register("feedTopic.selectList", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> list;
            synchronized (TOPICS) {
                list = new ArrayList<>(TOPICS.values());
            }
            data.put("data_list", slice(list, p.get("start")));
            return data;
        });
        BackendStandIn.register("search.userSearch", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("users", users(StartActions.loggedIn(p).uid, p.get("keyWord"), false, p.get("start")));
            return data;
        });
        BackendStandIn.register("user.getFriendList", p -> users(StartActions.loggedIn(p).uid, null, true, p.get("start")));
        BackendStandIn.register("search.friendSearch", p -> users(StartActions.loggedIn(p).uid, p.get("nick"), true, null));
        BackendStandIn.register("user.batchGetUserinfoV2", p -> {
            int me = StartActions.loggedIn(p).uid;
            List<Map<String, Object>> list = new ArrayList<>();
            for (String touid : p.getOrDefault("touid", "").split(",")) {
                Map<String, Object> u = user(touid);
                u.put("friend", String.valueOf(relation(me, Integer.parseInt(touid))));
                u.put("in_room", RoomActions.roomOf(Integer.parseInt(touid)));
                u.put("online", MoreActions.onlineOf(Integer.parseInt(touid)));
                list.add(u);
            }
            return list;
        });
    }

    /** "friend" as the app reads it: 2 both follow, 1 I follow them, 3 they follow me, 0 neither. */
    private static int relation(int me, int uid) {
        boolean mine = MoreActions.FOLLOWS.getOrDefault(me, Collections.emptySet()).contains(uid);
        boolean theirs = MoreActions.FOLLOWS.getOrDefault(uid, Collections.emptySet()).contains(me);
        return mine && theirs ? 2 : mine ? 1 : theirs ? 3 : 0;
    }

    /** Tells the followed user of the new fan, as the server does: an interaction notice (custom type 200, msgType 3) from 10000. */
    public static void tellFollowed(StartActions.Account fan, int followed) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("msgType", 3);
        data.put("fromUid", fan.uid);
        data.put("toUid", followed);
        data.put("nick", fan.nick);
        data.put("avatar", fan.avatar);
        data.put("time", System.currentTimeMillis() / 1000L);
        ImServer.send("10000", V2TIMManager.getMessageManager().createCustomMessage(
                new Gson().toJson(data).getBytes(StandardCharsets.UTF_8), "{\"type\":200}", null), String.valueOf(followed), null, false);
    }

    /**
     * From item start, 20 accounts whose nick holds the key (any case) or whose uid is the key (all, with no key);
     * friendsOnly keeps those that follow me and whom I follow (MoreActions.FOLLOWS). "issub" is 1 where I follow them, "in_room" the room they are in, "online" whether they are.
     */
    private static List<Map<String, Object>> users(int me, String key, boolean friendsOnly, String start) {
        Set<Integer> mine = MoreActions.FOLLOWS.getOrDefault(me, Collections.emptySet());
        List<Map<String, Object>> found = new ArrayList<>();
        for (StartActions.Account a : StartActions.ACCOUNTS.values()) {
            boolean friend = mine.contains(a.uid) && MoreActions.FOLLOWS.getOrDefault(a.uid, Collections.emptySet()).contains(me);
            boolean matches = key == null || String.valueOf(a.uid).equals(key) || a.nick.toLowerCase().contains(key.toLowerCase());
            if (a.uid != me && matches && (friend || !friendsOnly)) {
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("uid", a.uid);
                u.put("nick", a.nick);
                u.put("avatar", a.avatar);
                u.put("issub", mine.contains(a.uid) ? "1" : "0");
                u.put("in_room", RoomActions.roomOf(a.uid));
                u.put("online", MoreActions.onlineOf(a.uid));
                found.add(u);
            }
        }
        int from = Math.min(found.size(), start == null || start.isEmpty() ? 0 : Integer.parseInt(start));
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + PAGE_SIZE)));
    }

    /** A registered user (StartActions.ACCOUNTS) as the app's user model reads it. */
    private static Map<String, Object> user(String uid) throws BackendStandIn.Failure {
        for (StartActions.Account a : StartActions.ACCOUNTS.values()) {
            if (String.valueOf(a.uid).equals(uid)) {
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("uid", String.valueOf(a.uid));
                u.put("nick", a.nick);
                u.put("avatar", a.avatar);
                u.put("birthday", a.birthday);
                u.put("sex", String.valueOf(a.sex));
                // The user's fans and subs (whom they follow), from the follows kept.
                u.put("fans", String.valueOf(MoreActions.fans(a.uid)));
                u.put("subs", String.valueOf(MoreActions.FOLLOWS.getOrDefault(a.uid, Collections.emptySet()).size()));
                String[] born = a.birthday.split("-");
                if (born.length == 3) {
                    // The age in full years from the birthday the user set (as "1996-1-1").
                    u.put("age", String.valueOf(java.time.Period.between(java.time.LocalDate.of(Integer.parseInt(born[0].trim()),
                            Integer.parseInt(born[1].trim()), Integer.parseInt(born[2].trim())), java.time.LocalDate.now()).getYears()));
                }
                u.put("noble_level", a.nobleLevel);
                // The charm: the worth of all the gifts the user received.
                u.put("charm", String.valueOf(GiftShopActions.giftWorth(0, false).getOrDefault(a.uid, 0L)));
                if (GiftShopActions.OWNED_PRETTY_UIDS.containsKey(a.uid)) {
                    u.put("pretty_uid_info", GiftShopActions.OWNED_PRETTY_UIDS.get(a.uid));
                }
                long[] couple = MoreActions.COUPLES.get(a.uid);
                if (couple != null) {
                    // The user's CP (couple.onAnswerCouple), as the CP screens read the record's cp_info.
                    long cp = couple[1] == a.uid ? couple[2] : couple[1];
                    StartActions.Account partner = StartActions.ACCOUNTS.values().stream().filter(b -> b.uid == cp).findFirst().orElse(null);
                    u.put("cp_info", Map.of("cp_id", couple[0], "cp_uid", cp, "cp_nick", partner == null ? "" : partner.nick,
                            "cp_avatar", partner == null ? "" : partner.avatar, "avatarFrame", Objects.toString(GiftShopActions.frameInUse((int) cp), "")));
                }
                if (MoreActions.DEFAULT_PHOTOS.containsKey(a.uid)) {
                    // The uploaded avatar awaiting review, as the record's extra info carries it.
                    u.put("uinfo_extra", Map.of("default_path_temp", MoreActions.DEFAULT_PHOTOS.get(a.uid)));
                }
                return u;
            }
        }
        throw new BackendStandIn.Failure(404, "user not found");
    }

    /** A like given to a moment by the user, as bottle.likeBottle from that user (or the run's own). */
    public static void likeMoment(int usid, int uid) throws BackendStandIn.Failure {
        like(Map.of("usid", String.valueOf(usid), "_login_uid", String.valueOf(uid)), true);
    }

    /** Gifts given to a moment (gift.send from the moment's gift panel, or the run's own). */
    public static void giftMoment(int usid, int fromUid, int count, long charm) {
        long[] sent = MOMENT_GIFTS.computeIfAbsent(usid, k -> Collections.synchronizedMap(new LinkedHashMap<>()))
                .computeIfAbsent(fromUid, k -> new long[2]);
        sent[0] += count;
        sent[1] += charm;
    }

    /** The birthday-party moment (type 100) that the server posts for the party actId in room rid, by uid, in the topic. */
    public static void partyMoment(int uid, String topicId, int actId, int rid) {
        Map<String, Object> m = new LinkedHashMap<>(Map.of("usid", NEXT_ID.getAndIncrement(), "uid", uid, "type", 100, "tpid", topicId,
                "desc", "{\"actId\":" + actId + ",\"rid\":" + rid + "}", "likes", 0, "comments", 0, "status", 1));
        m.put("us_addtime", System.currentTimeMillis() / 1000);
        MOMENTS.add(0, m);
    }

    /** A topic moments can be published in, as the run sets it up. */
    public static void addTopic(String topicId, String name, String description) {
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("topicId", topicId);
        topic.put("name", name);
        topic.put("description", description);
        topic.put("participateEnabled", 1);
        TOPICS.put(topicId, topic);
    }

    private static Object publish(Map<String, String> p) throws BackendStandIn.Failure {
        String uid = p.get("_login_uid");
        if (uid == null || uid.isEmpty()) {
            throw new BackendStandIn.Failure(1001, "not logged in");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("usid", NEXT_ID.getAndIncrement());
        m.put("uid", Integer.parseInt(uid));
        m.put("desc", p.getOrDefault("desc", ""));
        m.put("duration", p.containsKey("duration") ? Integer.parseInt(p.get("duration")) : 0);
        // The photos uploaded (each "photo[]" part, the address it is served back at).
        m.put("photo", p.get("photo[]") == null ? new ArrayList<String>() : new ArrayList<>(List.of(p.get("photo[]").split("\n"))));
        if (p.get("from_usid") != null) {
            m.put("from_usid", Integer.parseInt(p.get("from_usid")));
        }
        m.put("likes", 0);
        m.put("comments", 0);
        m.put("us_addtime", System.currentTimeMillis() / 1000);
        m.put("status", 1);
        if (p.get("tpid") != null) {
            m.put("tpid", p.get("tpid"));
        }
        if (Boolean.TRUE.equals(BackendStandIn.STORE.get(REVIEW_KEY))) {
            m.put("censor_id", NEXT_ID.getAndIncrement());
            UNDER_REVIEW.add(0, m);
        } else {
            MOMENTS.add(0, m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userInfo", view(m, uid));
        return data;
    }

    private static List<Map<String, Object>> feed(Map<String, String> p, String topicId) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (MOMENTS) {
            for (Map<String, Object> m : MOMENTS) {
                if (topicId == null || topicId.equals(m.get("tpid"))) {
                    list.add(view(m, p.get("_login_uid")));
                }
            }
        }
        return list;
    }

    /** A moment as the given user sees it: like_flag is 1 when that user liked it, is_subcribe when they follow its author; with its author's nick, avatar, room and online as they stand. */
    private static Map<String, Object> view(Map<String, Object> m, String uid) {
        Map<String, Object> copy = new LinkedHashMap<>(m);
        for (StartActions.Account a : StartActions.ACCOUNTS.values()) {
            if (a.uid == (Integer) m.get("uid")) {
                copy.put("nick", a.nick);
                copy.put("avatar", a.avatar);
            }
        }
        Set<String> likers = LIKES.get((Integer) m.get("usid"));
        copy.put("like_flag", likers != null && likers.contains(uid) ? 1 : 0);
        copy.put("in_room", RoomActions.roomOf((Integer) m.get("uid")));
        copy.put("online", MoreActions.onlineOf((Integer) m.get("uid")));
        copy.put("avatar_frame", GiftShopActions.frameInUse((Integer) m.get("uid")));
        copy.put("is_subcribe", uid != null && MoreActions.FOLLOWS.getOrDefault(Integer.valueOf(uid), Collections.emptySet()).contains((Integer) m.get("uid")) ? 1 : 0);
        // The moment's first three gift senders by charm given, and the charm it received in all.
        List<Map.Entry<Integer, long[]>> senders = new ArrayList<>(MOMENT_GIFTS.getOrDefault((Integer) m.get("usid"), Map.of()).entrySet());
        senders.sort((x, y) -> Long.compare(y.getValue()[1], x.getValue()[1]));
        List<Map<String, Object>> top = new ArrayList<>();
        senders.stream().limit(3).forEach(e -> top.add(Map.of("uid", String.valueOf(e.getKey()))));
        copy.put("giftTop3", top);
        copy.put("charm", senders.stream().mapToLong(e -> e.getValue()[1]).sum());
        return copy;
    }

    /** The moment named by "usid" (bottle.deleteSong names it "id"). */
    static Map<String, Object> moment(Map<String, String> p) throws BackendStandIn.Failure {
        String usid = p.get("usid") != null ? p.get("usid") : p.get("id");
        synchronized (MOMENTS) {
            for (Map<String, Object> m : MOMENTS) {
                if (String.valueOf(m.get("usid")).equals(usid)) {
                    return m;
                }
            }
        }
        throw new BackendStandIn.Failure(404, "moment not found");
    }

    private static Object like(Map<String, String> p, boolean like) throws BackendStandIn.Failure {
        Map<String, Object> m = moment(p);
        Set<String> likers = LIKES.computeIfAbsent((Integer) m.get("usid"), k -> Collections.synchronizedSet(new LinkedHashSet<>()));
        if (like) {
            likers.add(p.get("_login_uid"));
            LIKED_AT.put(m.get("usid") + ":" + p.get("_login_uid"), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        } else {
            likers.remove(p.get("_login_uid"));
        }
        m.put("likes", likers.size());
        return view(m, p.get("_login_uid"));
    }

    private static Object delete(Map<String, String> p) throws BackendStandIn.Failure {
        Map<String, Object> m = moment(p);
        if (!String.valueOf(m.get("uid")).equals(caller(p))) {
            throw new BackendStandIn.Failure(403, "not the author");
        }
        MOMENTS.remove(m);
        COMMENTS.remove((Integer) m.get("usid"));
        return new LinkedHashMap<>();
    }

    /** The caller's uid: "_login_uid", else the account holding the sent token (bottle.deleteSong sends the token alone). */
    private static String caller(Map<String, String> p) {
        if (p.get("_login_uid") != null) {
            return p.get("_login_uid");
        }
        for (StartActions.Account a : StartActions.ACCOUNTS.values()) {
            if (a.token != null && a.token.equals(p.get("token"))) {
                return String.valueOf(a.uid);
            }
        }
        return null;
    }

    /** The comment named by "sc_id" on the moment named by "usid". */
    private static Map<String, Object> comment(Map<String, String> p) throws BackendStandIn.Failure {
        for (Map<String, Object> c : new ArrayList<>(comments(moment(p)))) {
            if (String.valueOf(c.get("commentId")).equals(p.get("sc_id"))) {
                return c;
            }
        }
        throw new BackendStandIn.Failure(404, "comment not found");
    }

    /** A like on a comment, or its withdrawal, by the caller; "is_ok" as the app reads it. */
    private static Object praise(Map<String, String> p, boolean like) throws BackendStandIn.Failure {
        Map<String, Object> c = comment(p);
        Set<String> likers = COMMENT_LIKES.computeIfAbsent((Integer) c.get("commentId"), k -> ConcurrentHashMap.newKeySet());
        if (like ? !likers.add(caller(p)) : !likers.remove(caller(p))) {
            throw new BackendStandIn.Failure(1, like ? "already liked" : "not liked");
        }
        c.put("likeCount", likers.size());
        return Map.of("is_ok", 1);
    }

    private static List<Map<String, Object>> comments(Map<String, Object> m) {
        return COMMENTS.computeIfAbsent((Integer) m.get("usid"), k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static Object addComment(Map<String, String> p) throws BackendStandIn.Failure {
        Map<String, Object> m = moment(p);
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) {
            throw new BackendStandIn.Failure(1, "empty comment");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", Long.parseLong(p.get("_login_uid")));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("commentId", NEXT_ID.getAndIncrement());
        c.put("parentId", p.containsKey("sc_id") ? Integer.parseInt(p.get("sc_id")) : 0);
        c.put("targetId", m.get("usid"));
        c.put("content", content);
        c.put("createTime", System.currentTimeMillis() / 1000);
        c.put("likeCount", 0);
        c.put("replyCount", 0);
        c.put("user", user);
        List<Map<String, Object>> list = comments(m);
        list.add(0, c);
        m.put("comments", list.size());
        return c;
    }

    private static Map<String, Object> topic(String topicId) throws BackendStandIn.Failure {
        Map<String, Object> topic = TOPICS.get(topicId);
        if (topic == null) {
            throw new BackendStandIn.Failure(404, "topic not found");
        }
        Map<String, Object> copy = new LinkedHashMap<>(topic);
        int count = 0;
        synchronized (MOMENTS) {
            for (Map<String, Object> m : MOMENTS) {
                if (topicId.equals(m.get("tpid"))) {
                    count++;
                }
            }
        }
        copy.put("momentCount", String.valueOf(count));
        copy.put("dynamicCount", String.valueOf(count));
        return copy;
    }

    /**
     * The sound lovers: the authors of the moments published who have a room of their own, the latest first, each
     * once, with the party mode of their room.
     */
    private static List<Map<String, Object>> lovers() throws BackendStandIn.Failure {
        List<Map<String, Object>> authors = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        synchronized (MOMENTS) {
            for (Map<String, Object> m : MOMENTS) {
                RoomActions.Room room = RoomActions.ownRoom((Integer) m.get("uid"));
                if (room != null && !seen.contains(m.get("uid"))) {
                    seen.add(m.get("uid"));
                    Map<String, Object> author = user(String.valueOf(m.get("uid")));
                    author.put("rid", room.rid);
                    author.put("game_type", 2);
                    author.put("little_game_type", RoomFeatureActions.SETTINGS
                            .getOrDefault(room.rid, Collections.emptyMap()).getOrDefault("little_game_type", "0"));
                    authors.add(author);
                }
            }
        }
        return authors;
    }

    /** The feed's items from "start", the count of items the app already holds (RecommendFeed's loadedCount). */
    private static Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> p) {
        int from = Math.min(all.size(), Integer.parseInt(p.getOrDefault("start", "0")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
        return data;
    }

    /** The page "start" (0 when absent) of the list. */
    private static <T> List<T> slice(List<T> all, String start) {
        int page = start == null || start.isEmpty() ? 0 : Integer.parseInt(start);
        int from = Math.min(all.size(), page * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }
}
