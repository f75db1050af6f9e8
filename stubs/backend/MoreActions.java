// Stand-in for the app's backend, settings and profile actions (part of BackendStandIn): report.feedback keeps each
// feedback that the run sends, with its category and sender, in memory; user.subcribe/unsubcribe keep who follows whom,
// and the fans and following lists answer from that.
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
            following(StartActions.loggedIn(p).uid).add(to);
            return new LinkedHashMap<String, Object>();
        });
        BackendStandIn.register("user.unsubcribe", p -> {
            following(StartActions.loggedIn(p).uid).remove(Integer.valueOf(p.get("touid")));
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
}
