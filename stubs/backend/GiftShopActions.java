// Stand-in for the backend's gift, mall, medal, wallet, guardian, invite, pretty uid, noble birthday and Google Play receipt actions: balances, items, medals and received gifts kept in memory, registered on BackendStandIn.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the run puts in (the gift and product catalogues, medals, coin products, first-charge
 * tiers, invitation codes, starting gold) comes back in the answers; buying, sending, wearing and
 * paying change it. The caller is the "_login_uid" param, else "uid", else the account that
 * StartActions gave the "token".
 */
public final class GiftShopActions {
    /** Error code of a send or buy that the gold does not cover (the app's wastor_error_10004). */
    public static final int NOT_ENOUGH_GOLD = 10004;

    static final Map<Integer, Long> GOLD = new ConcurrentHashMap<>();
    public static final Map<Integer, Map<String, Object>> GIFTS = new ConcurrentHashMap<>();
    static final Map<Integer, Map<String, Object>> PRODUCTS = new ConcurrentHashMap<>();
    static final Map<Integer, Map<String, Object>> MEDALS = new ConcurrentHashMap<>();
    /** uid → gift id → count received. */
    static final Map<Integer, Map<Integer, Integer>> RECEIVED = new ConcurrentHashMap<>();
    /** Every gift given, oldest first: {time in ms, giver (0: put in by the run), receiver, gift id, count}. */
    static final List<long[]> GIFT_LOG = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** uid → gift id → count held in the backpack; the uids whose backpack got gifts they have not listed yet. */
    static final Map<Integer, Map<Integer, Integer>> BACKPACKS = new ConcurrentHashMap<>();
    static final java.util.Set<Integer> BACKPACK_NEWS = ConcurrentHashMap.newKeySet();
    /** The lucky boxes of the gift panel's pack tab (id, level, price). */
    static final List<Map<String, Object>> LUCKY_BOXES = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The uids that shared their gift atlas. */
    static final java.util.Set<Integer> GIFT_MAP_SHARES = ConcurrentHashMap.newKeySet();
    /** The purchase tokens whose coins were paid out. */
    static final java.util.Set<String> PAID_TOKENS = ConcurrentHashMap.newKeySet();
    /** uid → owned items (product id, days left, used). */
    static final Map<Integer, List<Map<String, Object>>> OWNED = new ConcurrentHashMap<>();
    /** uid → medal ids owned, and the ones worn, in wearing order. */
    static final Map<Integer, List<Integer>> OWNED_MEDALS = new ConcurrentHashMap<>();
    static final Map<Integer, List<Integer>> WORN_MEDALS = new ConcurrentHashMap<>();
    /** Google Play product id → coins. */
    static final Map<String, Integer> COIN_PRODUCTS = new ConcurrentHashMap<>();
    /** tradeId → {uid, product_id}; a trade is paid out once. */
    static final Map<Integer, Map<String, Object>> ORDERS = new ConcurrentHashMap<>();
    static final List<Object> FIRST_CHARGE = new ArrayList<>();
    /** Invitation code → gold it gives; the uids that have used a code. */
    static final Map<String, Integer> INVITE_CODES = new ConcurrentHashMap<>();
    static final Map<Integer, Boolean> INVITED = new ConcurrentHashMap<>();
    /** bagType → the gift box offered (countdown, golds, prizes), and the first-draw bag of that type. */
    static final Map<Integer, Map<String, Object>> GIFT_BOXES = new ConcurrentHashMap<>();
    static final Map<Integer, Map<String, Object>> FIRST_DRAW_BAGS = new ConcurrentHashMap<>();
    /** The wheel of fortune's winners, newest last. */
    static final List<String> DRAW_RECORDS = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** uid → the users who guard him (uid, nick, sex, avatar, guardValue). */
    static final Map<Integer, List<Map<String, Object>>> GUARDIANS = new ConcurrentHashMap<>();
    /** lang → gift id → {value, the stamp of its change}; stamps count up from 1. */
    static final Map<String, Map<Integer, Object[]>> GIFT_NAMES = new ConcurrentHashMap<>();
    /** uid → the user's custom gift cards (id, giftId, name, srcType, status, num, cardExpiredAtDate); status 1 to upload, 2 in review. */
    static final Map<Integer, List<Map<String, Object>>> GIFT_CARDS = new ConcurrentHashMap<>();
    /** card id → the names of the files last uploaded for it. */
    static final Map<Integer, String> CARD_UPLOADS = new ConcurrentHashMap<>();
    /** bid → a lucky bag sent in a room: sender, coins a share, shares, and the shares taken (the bag's log). */
    static final Map<Integer, Map<String, Object>> LUCKY_BAGS = new ConcurrentHashMap<>();
    /** Pretty uid categories (id, name, pid: 0 for a top category); pretty uids on sale (id, price, pretty_uid, level, sub_category_id, validity_day). */
    static final Map<Integer, Map<String, Object>> PRETTY_CATEGORIES = new ConcurrentHashMap<>();
    static final Map<Integer, Map<String, Object>> PRETTY_UIDS = new ConcurrentHashMap<>();
    /** uid → the pretty uid bought (uid, level, expire_time). */
    public static final Map<Integer, Map<String, Object>> OWNED_PRETTY_UIDS = new ConcurrentHashMap<>();
    /** The noble birthday rewards (image, day, name); the uids that received them, and that shared the birthday. */
    static final List<Map<String, Object>> BIRTHDAY_REWARDS = new java.util.concurrent.CopyOnWriteArrayList<>();
    public static final java.util.Set<Integer> BIRTHDAY_RECEIVED = ConcurrentHashMap.newKeySet();
    public static final java.util.Set<Integer> BIRTHDAY_SHARED = ConcurrentHashMap.newKeySet();
    /** The nobles whose birthday is today. */
    public static final java.util.Set<Integer> BIRTHDAY_NOBLES = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger NEXT_TRADE = new AtomicInteger(1000);
    private static final AtomicInteger NAME_STAMP = new AtomicInteger();

    private GiftShopActions() {
    }

    // ---- what a run puts in ----

    public static void setGold(int uid, long gold) {
        GOLD.put(uid, gold);
    }

    public static long gold(int uid) {
        return GOLD.getOrDefault(uid, 0L);
    }

    public static void putGift(int id, String name, int price, String image) {
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("id", id);
        gift.put("name", name);
        gift.put("price", price);
        gift.put("image", image);
        GIFTS.put(id, gift);
    }

    /** Marks a gift of the list with a special type ("7": a draw gift). */
    public static void setSpecialType(int id, String specialType) {
        GIFTS.get(id).put("special_type", specialType);
    }

    /** Names a gift after a user (special type "0"): the panel shows the user's icon and name with it. */
    public static void nameAfter(int id, int uid, String name, String icon) {
        Map<String, Object> gift = GIFTS.get(id);
        gift.put("special_type", "0");
        gift.put("target_id", uid);
        gift.put("target_name", name);
        gift.put("target_icon", icon);
    }

    /** Makes a gift upgradable: the user's level one of it, sent for price gold once picked. */
    public static void putUpgrade(int id, int levelId, String levelName, int price) {
        Map<String, Object> level = new LinkedHashMap<>();
        level.put("id", levelId);
        level.put("name", levelName);
        level.put("price", price);
        level.put("current_level", "1");
        level.put("required_level", "1");
        GIFTS.get(id).put("lock_level", 1);
        GIFTS.get(id).put("current_level", "1");
        GIFTS.get(id).put("upgrades", java.util.Collections.singletonList(level));
    }

    /** A store product of a type (car, avatar frame, ...), sold for price gold for days days. */
    public static void putProduct(int id, int type, String name, int price, int days, String image) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", id);
        p.put("type", type);
        p.put("name", name);
        p.put("price", price);
        p.put("active_days", days);
        p.put("url_front", image);
        PRODUCTS.put(id, p);
    }

    /** The owned item of the type (0 an avatar frame, 1 a car, ...) that uid uses; null for none. */
    static Map<String, Object> inUse(int uid, int type) {
        for (Map<String, Object> item : OWNED.getOrDefault(uid, new ArrayList<>())) {
            if ((Integer) item.get("type") == type && (Integer) item.get("used") == 1) {
                return item;
            }
        }
        return null;
    }

    /** The avatar frame that uid uses, as the user records carry it: its animation, else its image; null for none. */
    static Object frameInUse(int uid) {
        Map<String, Object> frame = inUse(uid, 0);
        return frame == null ? null : frame.getOrDefault("url_resource", frame.get("url_front"));
    }

    /** The store product's description and animation, which its preview shows. */
    public static void describeProduct(int id, String intro, String resource) {
        PRODUCTS.get(id).put("intro", intro);
        PRODUCTS.get(id).put("url_resource", resource);
    }

    /** The user owns days days of a store product (bought earlier). */
    public static void giveProduct(int uid, int productId, int days) {
        addItem(uid, PRODUCTS.get(productId), days);
    }

    public static void putMedal(int id, int bigType, String name, String url) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("type", bigType);
        m.put("medal_name", name);
        m.put("url", url);
        MEDALS.put(id, m);
    }

    public static void giveMedal(int uid, int medalId) {
        OWNED_MEDALS.computeIfAbsent(uid, k -> new ArrayList<>()).add(medalId);
    }

    public static List<Integer> wornMedals(int uid) {
        return WORN_MEDALS.getOrDefault(uid, new ArrayList<>());
    }

    public static void putCoinProduct(String productId, int coins) {
        COIN_PRODUCTS.put(productId, coins);
    }

    /** One first-charge tier: its coins and the gifts it brings (maps of name, image, count, days). */
    public static void putFirstChargeTier(int coins, List<Map<String, Object>> gifts) {
        Map<String, Object> tier = new LinkedHashMap<>();
        tier.put("coins", coins);
        tier.put("gifts", gifts);
        FIRST_CHARGE.add(tier);
    }

    public static void putGiftBox(int bagType, Map<String, Object> box) {
        GIFT_BOXES.put(bagType, box);
    }

    public static void putFirstDrawBag(int bagType, Map<String, Object> bag) {
        FIRST_DRAW_BAGS.put(bagType, bag);
    }

    public static void putGuardian(int uid, Map<String, Object> guardian) {
        GUARDIANS.computeIfAbsent(uid, k -> new ArrayList<>()).add(guardian);
    }

    public static void putInviteCode(String code, int gold) {
        INVITE_CODES.put(code, gold);
    }

    /** The gift's name in a language (the "lang" param the app sends). */
    public static void putGiftName(String lang, int giftId, String name) {
        GIFT_NAMES.computeIfAbsent(lang, k -> new ConcurrentHashMap<>()).put(giftId, new Object[] {name, NAME_STAMP.incrementAndGet()});
    }

    /** The user has received count of a gift (sent earlier). */
    public static void putReceived(int uid, int giftId, int count) {
        putReceived(uid, giftId, count, System.currentTimeMillis());
    }

    /** The user received count of a gift at time (ms). */
    public static void putReceived(int uid, int giftId, int count, long time) {
        RECEIVED.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).merge(giftId, count, Integer::sum);
        GIFT_LOG.add(new long[] {time, 0, uid, giftId, count});
    }

    /** The user holds count of a gift in the backpack (won or given earlier). */
    public static void putBackpackGift(int uid, int giftId, int count) {
        BACKPACKS.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).merge(giftId, count, Integer::sum);
        BACKPACK_NEWS.add(uid);
    }

    public static void putLuckyBox(int id, int level, int price) {
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("id", id);
        box.put("level", level);
        box.put("price", price);
        LUCKY_BOXES.add(box);
    }

    /**
     * The worth (price × count) of the gifts given since the period began (type 1: today; 2: the last seven days,
     * today included; else all), summed by receiver, or by giver when byGiver.
     */
    static Map<Integer, Long> giftWorth(int type, boolean byGiver) {
        long since = since(type);
        Map<Integer, Long> worth = new LinkedHashMap<>();
        for (long[] gift : GIFT_LOG) {
            Map<String, Object> known = GIFTS.get((int) gift[3]);
            if (gift[0] >= since && known != null && (!byGiver || gift[1] != 0)) {
                worth.merge((int) gift[byGiver ? 1 : 2], ((Number) known.get("price")).longValue() * gift[4], Long::sum);
            }
        }
        return worth;
    }

    /** When a rank period began (ms): type 1 today, 2 the last seven days (today included), else ever. */
    static long since(int type) {
        return type != 1 && type != 2 ? Long.MIN_VALUE : java.time.LocalDate.now().minusDays(type == 1 ? 0 : 6)
                .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static Map<Integer, Integer> received(int uid) {
        return RECEIVED.getOrDefault(uid, new LinkedHashMap<>());
    }

    /** The user holds a custom gift card for a gift, awaiting its picture (srcType 1) or video (2), for days from today. */
    public static void putGiftCard(int uid, int id, int giftId, String name, int srcType, int days) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", id);
        card.put("giftId", giftId);
        card.put("name", name);
        card.put("srcType", srcType);
        card.put("status", 1);
        card.put("num", 1);
        card.put("cardExpiredAtDate", java.time.LocalDate.now().plusDays(days).toString());
        GIFT_CARDS.computeIfAbsent(uid, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(card);
    }

    public static Map<String, Object> giftCard(int uid, int id) {
        for (Map<String, Object> card : GIFT_CARDS.getOrDefault(uid, new ArrayList<>())) {
            if ((int) card.get("id") == id) {
                return card;
            }
        }
        return null;
    }

    /** The addresses of the files last uploaded for the card. */
    public static String cardUpload(int id) {
        return CARD_UPLOADS.get(id);
    }

    /** A gold lucky bag (type 2) of shares shares, each worth coins, sent by the sender. */
    public static void putLuckyBag(int bid, int senderUid, String senderNick, int coins, int shares) {
        Map<String, Object> bag = new LinkedHashMap<>();
        bag.put("senderUid", senderUid);
        bag.put("senderNick", senderNick);
        bag.put("coins", coins);
        bag.put("shares", shares);
        bag.put("logs", new java.util.concurrent.CopyOnWriteArrayList<Map<String, Object>>());
        LUCKY_BAGS.put(bid, bag);
    }

    public static void putPrettyUidCategory(int id, int pid, String name) {
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("id", String.valueOf(id));
        category.put("name", name);
        category.put("pid", pid);
        PRETTY_CATEGORIES.put(id, category);
    }

    public static void putPrettyUid(int id, int subCategoryId, String prettyUid, int level, int price, int days) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", String.valueOf(id));
        item.put("price", String.valueOf(price));
        item.put("pretty_uid", prettyUid);
        item.put("level", String.valueOf(level));
        item.put("sub_category_id", String.valueOf(subCategoryId));
        item.put("validity_day", days);
        PRETTY_UIDS.put(id, item);
    }

    public static void putBirthdayReward(String image, int day, String name) {
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("image", image);
        reward.put("day", day);
        reward.put("name", name);
        BIRTHDAY_REWARDS.add(reward);
    }

    // ---- the actions ----

    static {
        BackendStandIn.register("wallet.getBalance", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("balance", gold(caller(p)));
            return data;
        });
        BackendStandIn.register("wallet.getFirstChargeCfg", p -> new ArrayList<>(FIRST_CHARGE));
        BackendStandIn.register("wallet.getGiftBoxReward", p -> box(GIFT_BOXES, intOf(p, "bagType")));
        BackendStandIn.register("wallet.getFirstDrawBag", p -> box(FIRST_DRAW_BAGS, intOf(p, "bagType")));
        // A spin of the wheel of fortune (the gift box of bag type 4) takes one of its draws and wins
        // the prizes in turn, the first one first; 10502 when no draw is left.
        BackendStandIn.register("Action/ChargeGiftBag.turntableLotteryDraw", p -> {
            Map<String, Object> wheel = box(GIFT_BOXES, 4);
            synchronized (wheel) {
                int draws = ((Number) wheel.getOrDefault("drawCount", 0)).intValue();
                if (draws <= 0) {
                    throw new BackendStandIn.Failure(10502, "no draw left");
                }
                wheel.put("drawCount", draws - 1);
                List<?> prizes = (List<?>) wheel.get("prizes");
                int position = DRAW_RECORDS.size() % prizes.size();
                Map<?, ?> prize = (Map<?, ?>) prizes.get(position);
                DRAW_RECORDS.add(caller(p) + " won " + prize.get("name"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("position", position);
                data.put("image", prize.get("image"));
                data.put("count", prize.get("count"));
                return data;
            }
        });
        BackendStandIn.register("Action/ChargeGiftBag.getTurntableLotteryDrawRecord", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("records", new ArrayList<>(DRAW_RECORDS));
            return data;
        });
        // The guardians of "touid", the highest guard value first; the first one is his angel.
        // guard.getGuardianList pages it, 20 a page from page 1.
        BackendStandIn.Handler guardians = p -> {
            List<Map<String, Object>> list = new ArrayList<>(GUARDIANS.getOrDefault(intOf(p, "touid"), new ArrayList<>()));
            list.sort((a, b) -> Long.compare(((Number) b.get("guardValue")).longValue(), ((Number) a.get("guardValue")).longValue()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("guardianCnt", list.size());
            data.put("angelUid", list.isEmpty() ? 0 : list.get(0).get("uid"));
            data.put("angelValue", list.isEmpty() ? 0 : list.get(0).get("guardValue"));
            int from = p.containsKey("page") ? Math.min(list.size(), (Math.max(1, intOf(p, "page")) - 1) * 20) : 0;
            data.put("list", p.containsKey("page") ? new ArrayList<>(list.subList(from, Math.min(list.size(), from + 20))) : list);
            return data;
        };
        BackendStandIn.register("user.getGuardianList", guardians);
        BackendStandIn.register("guard.getGuardianList", guardians);

        // The gift names of the caller's language changed after "lastTime", and the newest stamp.
        BackendStandIn.register("gift.getGiftLangs", p -> {
            long after = (long) Double.parseDouble(p.getOrDefault("lastTime", "0"));
            long last = after;
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, Object[]> e : GIFT_NAMES.getOrDefault(p.get("lang"), new LinkedHashMap<>()).entrySet()) {
                int stamp = (Integer) e.getValue()[1];
                if (stamp > after) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("id", e.getKey());
                    entry.put("field", p.get("field"));
                    entry.put("value", e.getValue()[0]);
                    list.add(entry);
                    last = Math.max(last, stamp);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("lastTime", last);
            data.put("list", list);
            return data;
        });
        // The caller's custom gift cards (putGiftCard), each with the days its gift stays online.
        BackendStandIn.register("gift.getCustomizationCards", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> kept : GIFT_CARDS.getOrDefault(caller(p), new ArrayList<>())) {
                Map<String, Object> card = new LinkedHashMap<>(kept);
                // The days its gift stays online: from today to the card's expiry.
                card.put("giftExpireDays", java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                        java.time.LocalDate.parse((String) kept.get("cardExpiredAtDate"))));
                cards.add(card);
            }
            data.put("gifts", cards);
            return data;
        });
        // A card awaiting its upload takes the files ("sources[]") and goes into review; else nothing is taken.
        BackendStandIn.register("gift.uploadCustomizationCard", p -> {
            Map<String, Object> card = giftCard(caller(p), intOf(p, "id"));
            String sources = p.get("sources[]");
            boolean taken = card != null && (int) card.get("status") == 1 && (int) card.get("srcType") == intOf(p, "type")
                    && sources != null && !sources.isEmpty();
            if (taken) {
                CARD_UPLOADS.put(intOf(p, "id"), sources);
                card.put("status", 2);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("success", taken);
            return data;
        });
        // A share of the bag goes to the caller's gold: 10001 no such bag, 100001 already taken, 10002 none left.
        BackendStandIn.register("Action/luckyBags.getBag", p -> {
            int uid = caller(p);
            Map<String, Object> bag = LUCKY_BAGS.get(intOf(p, "bid"));
            if (bag == null) {
                throw new BackendStandIn.Failure(10001, "expired");
            }
            synchronized (bag) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> logs = (List<Map<String, Object>>) bag.get("logs");
                for (Map<String, Object> log : logs) {
                    if ((int) log.get("receiver") == uid) {
                        throw new BackendStandIn.Failure(100001, "already got");
                    }
                }
                if (logs.size() >= (int) bag.get("shares")) {
                    throw new BackendStandIn.Failure(10002, "snatched");
                }
                GOLD.merge(uid, (long) (int) bag.get("coins"), Long::sum);
                Map<String, Object> log = new LinkedHashMap<>();
                log.put("type", 2);
                log.put("id", intOf(p, "bid"));
                log.put("coins", bag.get("coins"));
                log.put("receiver", uid);
                logs.add(log);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("type", 2);
            info.put("coins", bag.get("coins"));
            info.put("senderUid", bag.get("senderUid"));
            info.put("senderNick", bag.get("senderNick"));
            return info;
        });
        BackendStandIn.register("Action/luckyBags.fetchBagInfos", p -> {
            Map<String, Object> bag = LUCKY_BAGS.get(intOf(p, "bid"));
            if (bag == null) {
                throw new BackendStandIn.Failure(10001, "expired");
            }
            Map<String, Object> sender = new LinkedHashMap<>();
            sender.put("nick", bag.get("senderNick"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sender", sender);
            data.put("logs", intOf(p, "page") > 0 ? new ArrayList<>() : bag.get("logs"));
            return data;
        });
        BackendStandIn.register("gift.getGiftList", p -> new ArrayList<>(GIFTS.values()));
        // Sends count of a gift to each uid of "uids" (or "touid"), paid by the caller; in a room
        // (room.sendGift), the room that the caller is in counts the value given and received. A gift that names a moment
        // ("usid", as its receiver in "uids" too) goes to the moment's author and counts in the moment's gift rank.
        BackendStandIn.Handler send = p -> {
            Map<String, Object> moment = p.containsKey("usid") ? SocialActions.moment(p) : null;
            int from = caller(p);
            Map<String, Object> gift = GIFTS.get(intOf(p, "giftId"));
            if (gift == null) {
                throw new BackendStandIn.Failure(1, "no such gift");
            }
            int count = Math.max(1, intOf(p, "count"));
            String uids = p.containsKey("uids") ? p.get("uids") : p.get("touid");
            String[] to = uids == null ? new String[0] : uids.split(",");
            long cost = (long) (Integer) gift.get("price") * count * to.length;
            // A gift sent free (giftType 0) comes out of the backpack when the giver holds it there.
            pay(from, intOf(p, "giftType") == 0 && fromBackpack(from, (Integer) gift.get("id"), count * to.length) ? 0 : cost);
            for (String uid : to) {
                int toUid = moment != null ? (Integer) moment.get("uid") : Integer.parseInt(uid.trim());
                RECEIVED.computeIfAbsent(toUid, k -> new ConcurrentHashMap<>())
                        .merge((Integer) gift.get("id"), count, Integer::sum);
                GIFT_LOG.add(new long[] {System.currentTimeMillis(), from, toUid, (Integer) gift.get("id"), count});
                for (RoomActions.Room room : RoomActions.ROOMS.values()) {
                    if ("room.sendGift".equals(p.get("action")) && room.members.contains(from)) {
                        RoomActions.addGift(room.rid, from, toUid, (long) (Integer) gift.get("price") * count);
                    }
                }
            }
            if (moment != null) {
                SocialActions.giftMoment((Integer) moment.get("usid"), from, count * to.length, cost);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gold", gold(from));
            // The answer's gift message, which the sender's room client tells the room (type 10600) and shows in its own
            // chat: the gift, the count to each receiver (toUids; toUInfo when one), the sender (fromUInfo).
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("giftId", gift.get("id"));
            msg.put("giftName", gift.get("name"));
            msg.put("giftIcon", gift.get("image"));
            msg.put("giftType", intOf(p, "giftType"));
            msg.put("count", count);
            msg.put("uids", uids);
            msg.put("toUids", uids);
            msg.put("fromUInfo", RoomActions.user(from));
            if (to.length == 1) {
                msg.put("toUInfo", RoomActions.user(Integer.parseInt(to[0].trim())));
            }
            if (intOf(p, "giftType") == 3 && to.length == 1) {
                // A birthday call counts the calls the birthday user has received; the room shows it for 5 s.
                msg.put("giftCount", received(Integer.parseInt(to[0].trim())).get((Integer) gift.get("id")));
                msg.put("showSeconds", 5);
            }
            data.put("sendGiftMsg", new com.google.gson.Gson().toJson(msg));
            return data;
        };
        BackendStandIn.register("gift.send", send);
        BackendStandIn.register("room.sendGift", send);
        // The gifts a user received: each gift lit once received, with its count; 20 a page from page 1 (0 is the first too);
        // the atlas's level thresholds as the run set them (STORE "giftAtlasLevels").
        BackendStandIn.register("gift.getSomeUserGift", p -> {
            Map<Integer, Integer> got = received(intOf(p, "uid"));
            List<Object> gifts = new ArrayList<>();
            int total = 0;
            for (Map.Entry<Integer, Integer> e : got.entrySet()) {
                Map<String, Object> gift = new LinkedHashMap<>(GIFTS.get(e.getKey()));
                gift.put("isLight", true);
                gift.put("star", e.getValue());
                gifts.add(gift);
                total += e.getValue();
            }
            int from = Math.min(gifts.size(), (Math.max(1, intOf(p, "page")) - 1) * 20);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", total);
            data.put("gifts", new ArrayList<>(gifts.subList(from, Math.min(gifts.size(), from + 20))));
            data.put("canShare", !gifts.isEmpty());
            data.put("levels", BackendStandIn.STORE.get("giftAtlasLevels"));
            return data;
        });
        // The gifts a user received, each with its count.
        BackendStandIn.register("gift.getReceiveGift", p -> {
            List<Object> entries = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : received(intOf(p, "uid")).entrySet()) {
                Map<String, Object> entry = new LinkedHashMap<>(GIFTS.get(e.getKey()));
                entry.put("count", e.getValue());
                entries.add(entry);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("entries", entries);
            return data;
        });

        // The themes list (owner: the room owner's uid) tells the days his room still has of each theme bought for it.
        BackendStandIn.register("mall.getMallProductV2", p -> {
            RoomActions.Room room = p.containsKey("owner") ? RoomActions.ownRoom(intOf(p, "owner")) : null;
            Map<Integer, Integer> bought = room == null ? new LinkedHashMap<>() : RoomFeatureActions.THEMES.getOrDefault(room.rid, new LinkedHashMap<>());
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> product : PRODUCTS.values()) {
                if (!p.containsKey("type") || String.valueOf(product.get("type")).equals(p.get("type"))) {
                    Map<String, Object> item = new LinkedHashMap<>(product);
                    if (bought.containsKey((Integer) product.get("id"))) {
                        item.put("leftday", bought.get((Integer) product.get("id")));
                    }
                    list.add(item);
                }
            }
            return products(list);
        });
        // Buying an owned item adds its days (a renewal). The item is filed under "uid" (the receiver of a store gift,
        // else the buyer), and the caller pays.
        BackendStandIn.register("mall.buyProduct", p -> {
            int uid = caller(p);
            Map<String, Object> product = PRODUCTS.get(intOf(p, "id"));
            if (product == null) {
                throw new BackendStandIn.Failure(1, "no such product");
            }
            // The ring store sends its quantity as "num".
            int count = Math.max(1, intOf(p, p.containsKey("count") ? "count" : "num"));
            pay(uid, (long) (Integer) product.get("price") * count);
            addItem(p.containsKey("uid") ? intOf(p, "uid") : uid, product, (Integer) product.get("active_days") * count);
            return new LinkedHashMap<>();
        });
        BackendStandIn.register("mall.getMyProduct", p -> {
            int uid = caller(p);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> item : OWNED.getOrDefault(uid, new ArrayList<>())) {
                if (!p.containsKey("type") || String.valueOf(item.get("type")).equals(p.get("type"))) {
                    list.add(item);
                }
            }
            Map<String, Object> data = products(list);
            data.put("usedCnt", list.stream().filter(i -> Integer.valueOf(1).equals(((Map<?, ?>) i).get("used"))).count());
            return data;
        });
        // Using an item takes the others of its type off.
        BackendStandIn.register("mall.useProduct", p -> {
            int uid = caller(p);
            int id = intOf(p, "id");
            int used = p.containsKey("used") ? intOf(p, "used") : 1;
            Map<String, Object> target = null;
            for (Map<String, Object> item : OWNED.getOrDefault(uid, new ArrayList<>())) {
                if ((Integer) item.get("id") == id) {
                    target = item;
                }
            }
            if (target == null) {
                throw new BackendStandIn.Failure(1, "not owned");
            }
            for (Map<String, Object> item : OWNED.get(uid)) {
                if (used == 1 && item.get("type").equals(target.get("type"))) {
                    item.put("used", 0);
                }
            }
            target.put("used", used);
            return new LinkedHashMap<>();
        });
        BackendStandIn.register("mall.getUserCarFrame", p -> userItems(intOf(p, "touid"), 1));
        BackendStandIn.register("mall.getSomeUserCarFrame", p -> userItems(intOf(p, "touid"), 1));
        // A user's avatar frames (type 0, the avatar tab's) as the profile's frame grid reads them: name, url and days left.
        BackendStandIn.register("mall.getUserAvatarFrame", p -> {
            List<Object> frames = new ArrayList<>();
            for (Map<String, Object> item : OWNED.getOrDefault(intOf(p, "touid"), new ArrayList<>())) {
                if ((Integer) item.get("type") == 0) {
                    Map<String, Object> frame = new LinkedHashMap<>();
                    frame.put("name", item.get("name"));
                    frame.put("url", item.get("url_front"));
                    frame.put("days", item.get("leftday"));
                    frames.add(frame);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("frames", frames);
            return data;
        });

        // Medals of a big type that the user owns; count is 1 for an owned medal, else 0.
        // The categories under "pid"; the pretty uids of a sub category still on sale, 20 a page; buying one makes it the caller's.
        BackendStandIn.register("Action/PrettyUid.getCategoryList", p -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> category : new java.util.TreeMap<>(PRETTY_CATEGORIES).values()) {
                if ((Integer) category.get("pid") == intOf(p, "pid")) {
                    list.add(category);
                }
            }
            return listData(list);
        });
        BackendStandIn.register("Action/PrettyUid.getPrettyUidList", p -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> item : new java.util.TreeMap<>(PRETTY_UIDS).values()) {
                if (String.valueOf(intOf(p, "sub_category_id")).equals(item.get("sub_category_id"))) {
                    list.add(item);
                }
            }
            int from = Math.min(list.size(), (Math.max(1, intOf(p, "page")) - 1) * 20);
            return listData(new ArrayList<>(list.subList(from, Math.min(list.size(), from + 20))));
        });
        BackendStandIn.register("Action/PrettyUid.buyPrettyUid", p -> {
            int uid = caller(p);
            Map<String, Object> item = PRETTY_UIDS.get(intOf(p, "id"));
            if (item == null) {
                throw new BackendStandIn.Failure(1, "no such pretty uid");
            }
            pay(uid, Long.parseLong((String) item.get("price")));
            PRETTY_UIDS.remove(intOf(p, "id"));
            Map<String, Object> owned = new LinkedHashMap<>();
            owned.put("uid", item.get("pretty_uid"));
            owned.put("level", Integer.parseInt((String) item.get("level")));
            owned.put("expire_time", java.time.LocalDate.now().plusDays((Integer) item.get("validity_day")).toString());
            OWNED_PRETTY_UIDS.put(uid, owned);
            return new LinkedHashMap<>();
        });

        // A noble receives the birthday rewards once; the answer lists them.
        BackendStandIn.register("noble.receiveBirthdayGift", p -> {
            if (!BIRTHDAY_RECEIVED.add(caller(p))) {
                throw new BackendStandIn.Failure(1, "birthday gift already received");
            }
            return listData(new ArrayList<>(BIRTHDAY_REWARDS));
        });
        BackendStandIn.register("noble.syncBirthday", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_birthday", BIRTHDAY_NOBLES.contains(caller(p)) ? 1 : 0);
            return data;
        });
        BackendStandIn.register("noble.shareBirthday", p -> {
            BIRTHDAY_SHARED.add(caller(p));
            return new LinkedHashMap<>();
        });

        BackendStandIn.register("medal.getMedalList", p -> medals(intOf(p, "touid"), intOf(p, "bigtype"), false));
        // All the medals a user owns, as a plain list.
        BackendStandIn.register("medal.getUserMedalListAll", GiftShopActions::ownedMedals);
        // The medals a user owns, as the profile's medal section shows them: how many, and the medals.
        BackendStandIn.register("medal.getSomeUserMedalList", p -> {
            List<Object> list = ownedMedals(p);
            Map<String, Object> data = listData(list);
            data.put("count", list.size());
            return data;
        });
        BackendStandIn.register("medal.getUserMedalListAdorn", p -> medals(intOf(p, "touid"), 0, true));
        // Wears the owned medals of "slots" (ids, comma separated), in that order; 0 is an empty slot.
        BackendStandIn.register("medal.adornMedalList", p -> {
            int uid = caller(p);
            List<Integer> worn = new ArrayList<>();
            String slots = p.get("slots");
            for (String id : slots == null || slots.isEmpty() ? new String[0] : slots.split(",")) {
                int medal = Integer.parseInt(id.trim());
                if (medal == 0) {
                    continue;
                }
                if (!OWNED_MEDALS.getOrDefault(uid, new ArrayList<>()).contains(medal)) {
                    throw new BackendStandIn.Failure(1, "medal not owned");
                }
                worn.add(medal);
            }
            WORN_MEDALS.put(uid, worn);
            return new LinkedHashMap<>();
        });

        BackendStandIn.register("activity.showStatus", p -> {
            int uid = caller(p);
            Map<String, Object> data = new LinkedHashMap<>();
            // The activity runs while there are codes; its floating entrance shows then, the code dialog to a user who used none.
            boolean running = !INVITE_CODES.isEmpty();
            data.put("activityStatus", running ? 1 : 0);
            data.put("isShowEntrance", running);
            data.put("isShowDialog", running && !INVITED.containsKey(uid));
            data.put("goldText", running ? String.valueOf(INVITE_CODES.values().iterator().next()) : "");
            return data;
        });
        // status 1: the code gives its gold, once per user; else a message.
        BackendStandIn.register("activity.submitCode", p -> {
            int uid = caller(p);
            Map<String, Object> data = new LinkedHashMap<>();
            Integer gold = INVITE_CODES.get(String.valueOf(p.get("code")));
            if (gold == null || INVITED.containsKey(uid)) {
                data.put("status", 0);
                data.put("message", gold == null ? "invalid code" : "code already used");
                return data;
            }
            INVITED.put(uid, true);
            GOLD.merge(uid, (long) gold, Long::sum);
            data.put("status", 1);
            data.put("rewardType", 1);
            data.put("rewardAmount", gold);
            return data;
        });

        // The gift panel: its tabs for a scene (the run's STORE "giftTabs.<scene>": name, kind, selected, sublist),
        // the backpack, the gifts the caller sent lately, the lucky boxes, the lucky gifts' prize pool and the
        // draw-a-gift templates (STORE "drawGiftTemplates": name, image, ratio, draws).
        BackendStandIn.register("gift.getTabList", p -> BackendStandIn.STORE.getOrDefault("giftTabs." + p.get("scene"), new ArrayList<>()));
        BackendStandIn.register("gift.getBackpackFlag", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("flag", BACKPACK_NEWS.contains(caller(p)) ? "1" : "0");
            return data;
        });
        // A backpack gift is sent free (price 0, its worth shown as charm), with the count held.
        BackendStandIn.register("gift.getBackpackList", p -> {
            int uid = caller(p);
            BACKPACK_NEWS.remove(uid);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : BACKPACKS.getOrDefault(uid, new LinkedHashMap<>()).entrySet()) {
                if (e.getValue() > 0 && GIFTS.containsKey(e.getKey())) {
                    Map<String, Object> gift = new LinkedHashMap<>(GIFTS.get(e.getKey()));
                    gift.put("charm", gift.get("price"));
                    gift.put("price", 0);
                    gift.put("count", e.getValue());
                    gift.put("bag_type", 1);
                    list.add(gift);
                }
            }
            return list;
        });
        BackendStandIn.register("gift.getCommonGifts", p -> {
            int uid = caller(p);
            java.util.Set<Integer> ids = new java.util.LinkedHashSet<>();
            for (int i = GIFT_LOG.size() - 1; i >= 0; i--) {
                if (GIFT_LOG.get(i)[1] == uid && GIFTS.containsKey((int) GIFT_LOG.get(i)[3])) {
                    ids.add((int) GIFT_LOG.get(i)[3]);
                }
            }
            List<Object> list = new ArrayList<>();
            ids.forEach(id -> list.add(GIFTS.get(id)));
            return list;
        });
        BackendStandIn.register("gift.getLuckyBoxList", p -> new ArrayList<>(LUCKY_BOXES));
        // The pool: the gold spent on lucky gifts (kind 1).
        BackendStandIn.register("gift.getPrizePool", p -> {
            long coins = 0;
            for (long[] gift : GIFT_LOG) {
                Map<String, Object> known = GIFTS.get((int) gift[3]);
                if (gift[1] != 0 && known != null && Integer.valueOf(1).equals(known.get("kind"))) {
                    coins += ((Number) known.get("price")).longValue() * gift[4];
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("coins", coins);
            return data;
        });
        BackendStandIn.register("gift.getDrawGiftTemplate",
                p -> listData(new ArrayList<>((List<?>) BackendStandIn.STORE.getOrDefault("drawGiftTemplates", new ArrayList<>()))));
        // A sender's gifts to a song (type: the song's id; id: the sender), one record with their count and worth.
        BackendStandIn.register("gift.getUserSongGiftList", p -> {
            long[] sent = SocialActions.MOMENT_GIFTS.getOrDefault(intOf(p, "type"), new LinkedHashMap<>()).get(intOf(p, "id"));
            List<Object> list = new ArrayList<>();
            if (sent != null && intOf(p, "page") == 0) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("uid", intOf(p, "id"));
                record.put("count", sent[0]);
                record.put("charm", sent[1]);
                list.add(record);
            }
            return list;
        });
        // Sharing the gift atlas: rescode 0 once the caller has received a gift (the atlas can be shared), else 1.
        BackendStandIn.register("gift.shareGiftMap", p -> {
            int uid = caller(p);
            boolean canShare = !received(uid).isEmpty();
            if (canShare) {
                GIFT_MAP_SHARES.add(uid);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rescode", canShare ? 0 : 1);
            return data;
        });
        // The users a store product can be given to: the caller's friends (who follow each other), 20 a page from page 1.
        BackendStandIn.register("mall.giveAwayUserList", p -> {
            int uid = caller(p);
            List<Object> friends = new ArrayList<>();
            for (int other : MoreActions.FOLLOWS.getOrDefault(uid, java.util.Collections.emptySet())) {
                if (MoreActions.FOLLOWS.getOrDefault(other, java.util.Collections.emptySet()).contains(uid)) {
                    Map<String, Object> user = new LinkedHashMap<>();
                    user.put("uid", other);
                    for (StartActions.Account account : StartActions.ACCOUNTS.values()) {
                        if (account.uid == other) {
                            user.put("nick", account.nick);
                            user.put("avatar", account.avatar);
                        }
                    }
                    friends.add(user);
                }
            }
            int from = Math.min(friends.size(), (Math.max(1, intOf(p, "page")) - 1) * 20);
            return listData(new ArrayList<>(friends.subList(from, Math.min(friends.size(), from + 20))));
        });
        // A coin agent (the identity the run set, MoreActions.IDENTITIES is_proxy): 1 may sell, 3 has no gold to sell; 0 no agent.
        BackendStandIn.register("Action/GoldAgent.getAgentStatus", p -> {
            Map<String, Boolean> identity = MoreActions.IDENTITIES.getOrDefault(intOf(p, "touid"), new LinkedHashMap<>());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", !Boolean.TRUE.equals(identity.get("is_proxy")) ? 0 : gold(intOf(p, "touid")) > 0 ? 1 : 3);
            return data;
        });

        // Google Play: the coin products, an order (trade) for one, and the receipt check that
        // pays the coins out.
        BackendStandIn.register("/googleplay/productList.php", p -> {
            Map<String, Object> list = new LinkedHashMap<>();
            for (Map.Entry<String, Integer> e : COIN_PRODUCTS.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("coins", e.getValue());
                list.put(e.getKey(), item);
            }
            return BackendStandIn.raw(list);
        });
        BackendStandIn.register("/googleplay/getOrder.php", p -> {
            int uid = caller(p);
            if (!COIN_PRODUCTS.containsKey(p.get("product_id"))) {
                throw new BackendStandIn.Failure(2, "no such product");
            }
            int tradeId = NEXT_TRADE.incrementAndGet();
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("uid", uid);
            order.put("product_id", p.get("product_id"));
            ORDERS.put(tradeId, order);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uid", uid);
            data.put("tradeId", tradeId);
            return data;
        });
        // complete_status 1 pays the order's coins for a purchase that the store (the billing stand-in) holds as paid,
        // named by the purchase token of the signed data, for that product; 2 is anything else. A trade and a purchase
        // are paid once.
        BackendStandIn.register("/googleplay/getReceipt.php", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            Map<String, Object> order = ORDERS.get(intOf(p, "tradeId"));
            Integer coins = COIN_PRODUCTS.get(p.get("product_id"));
            String token = null;
            try {
                token = com.google.gson.JsonParser.parseString(p.get("signture_data")).getAsJsonObject().get("purchaseToken").getAsString();
            } catch (RuntimeException notAPurchase) {
                // no purchase token: not paid
            }
            if (order == null || coins == null || !order.get("product_id").equals(p.get("product_id")) || token == null
                    || !p.get("product_id").equals(unnamed.PlayBillingClient.purchasedProduct(token)) || !PAID_TOKENS.add(token)
                    || ORDERS.remove(intOf(p, "tradeId")) == null) {
                data.put("complete_status", 2);
                return data;
            }
            GOLD.merge((Integer) order.get("uid"), (long) coins, Long::sum);
            data.put("complete_status", 1);
            return data;
        });
    }

    /** Ensures the actions are registered. */
    public static void install() {
        BackendStandIn.start();
    }

    static int caller(Map<String, String> p) throws BackendStandIn.Failure {
        for (String key : new String[] {"_login_uid", "uid"}) {
            if (p.get(key) != null && !p.get(key).isEmpty()) {
                return Integer.parseInt(p.get(key));
            }
        }
        for (StartActions.Account account : StartActions.ACCOUNTS.values()) {
            if (account.token != null && account.token.equals(p.get("token"))) {
                return account.uid;
            }
        }
        throw new BackendStandIn.Failure(401, "not logged in");
    }

    private static Map<String, Object> box(Map<Integer, Map<String, Object>> boxes, int bagType) throws BackendStandIn.Failure {
        Map<String, Object> box = boxes.get(bagType);
        if (box == null) {
            throw new BackendStandIn.Failure(1, "no gift box of type " + bagType);
        }
        return box;
    }

    private static int intOf(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    /** Takes count of the gift from the user's backpack; false (nothing taken) when it holds fewer. */
    private static boolean fromBackpack(int uid, int giftId, int count) {
        Map<Integer, Integer> backpack = BACKPACKS.getOrDefault(uid, new ConcurrentHashMap<>());
        synchronized (backpack) {
            if (backpack.getOrDefault(giftId, 0) < count) {
                return false;
            }
            backpack.merge(giftId, -count, Integer::sum);
            return true;
        }
    }

    static void pay(int uid, long cost) throws BackendStandIn.Failure {
        synchronized (GOLD) {
            long have = gold(uid);
            if (have < cost) {
                throw new BackendStandIn.Failure(NOT_ENOUGH_GOLD, "gold not enough");
            }
            GOLD.put(uid, have - cost);
        }
    }

    private static void addItem(int uid, Map<String, Object> product, int days) {
        List<Map<String, Object>> items = OWNED.computeIfAbsent(uid, k -> new ArrayList<>());
        for (Map<String, Object> item : items) {
            if (item.get("id").equals(product.get("id"))) {
                item.put("leftday", (Integer) item.get("leftday") + days);
                return;
            }
        }
        Map<String, Object> item = new LinkedHashMap<>(product);
        item.put("gid", String.valueOf(product.get("id")));
        item.put("leftday", days);
        item.put("used", 0);
        items.add(item);
    }

    /** {"list": list}, the answer of the pretty uid and noble birthday lists. */
    private static Map<String, Object> listData(List<Object> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    private static Map<String, Object> products(List<Object> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", list.size());
        data.put("products", list);
        return data;
    }

    private static Map<String, Object> userItems(int uid, int type) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> item : OWNED.getOrDefault(uid, new ArrayList<>())) {
            if ((Integer) item.get("type") == type) {
                list.add(item);
            }
        }
        return products(list);
    }

    private static Map<String, Object> medals(int uid, int bigType, boolean wornOnly) {
        List<Integer> owned = OWNED_MEDALS.getOrDefault(uid, new ArrayList<>());
        List<Object> list = new ArrayList<>();
        int[] counts = new int[4];
        if (wornOnly) {
            for (int id : wornMedals(uid)) {
                list.add(MEDALS.get(id));
            }
        } else {
            for (Map<String, Object> medal : MEDALS.values()) {
                int type = (Integer) medal.get("type");
                if (bigType == 0 || type == bigType) {
                    Map<String, Object> m = new LinkedHashMap<>(medal);
                    m.put("count", owned.contains(medal.get("id")) ? 1 : 0);
                    list.add(m);
                }
            }
        }
        for (int id : owned) {
            int type = (Integer) MEDALS.get(id).get("type");
            if (type >= 1 && type <= 4) {
                counts[type - 1]++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("firstCount", counts[0]);
        data.put("secondCount", counts[1]);
        data.put("thirdCount", counts[2]);
        data.put("fourthCount", counts[3]);
        return data;
    }

    /** The medals that "touid" owns. */
    private static List<Object> ownedMedals(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (int id : OWNED_MEDALS.getOrDefault(intOf(p, "touid"), new ArrayList<>())) {
            list.add(MEDALS.get(id));
        }
        return list;
    }
}
