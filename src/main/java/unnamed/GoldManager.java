package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

/**
 * The user's gold. Asks the backend for the balance (wallet.getBalance, answered as a
 * {@link CoinBalance}) and tells each answer to the gold listeners as (code, balance, 0, 0,
 * message): code 0 with the new balance, or the failure's code and message with the last balance.
 * It also checks a gift's cost against the last balance and loads the gift panel's tab lists.
 */
public final class GoldManager {
    private static final GoldManager INSTANCE = new GoldManager();

    private final CopyOnWriteArrayList<GoldListener> listeners = new CopyOnWriteArrayList<>();
    private final ConcurrentHashMap<Function5<Integer, Long, Long, Integer, String, Unit>, GoldListener> goldFunctions = new ConcurrentHashMap<>();
    private volatile long balance;
    private volatile long coins;

    /** The gift counts offered when a gift gives no count options of its own. */
    public static final int[] DEFAULT_COUNTS = {1, 10, 66, 99, 188, 520, 1314};

    /** What a local cost check found: the beans short, the gold short, or enough of both. */
    public enum CheckResult {
        COIN_NOT_ENOUGH,
        BALANCE_NOT_ENOUGH,
        BOTH_ENOUGH
    }

    private GoldManager() {
    }

    public static GoldManager getInstance() {
        return INSTANCE;
    }

    /** The listener hears every later balance; the balance is asked for at once. */
    public void addListener(GoldListener listener) {
        listeners.addIfAbsent(listener);
        fetch(null);
    }

    public void addGoldListener(Function5<Integer, Long, Long, Integer, String, Unit> listener) {
        addListener(goldFunctions.computeIfAbsent(listener, l -> new GoldListener() {
            @Override
            public void onEvent(int code, long gold, long coins, int state, String message) {
                l.invoke(code, gold, coins, state, message);
            }
        }));
    }

    public void removeGoldListener(Function5<Integer, Long, Long, Integer, String, Unit> listener) {
        GoldListener wrapper = goldFunctions.remove(listener);
        if (wrapper != null) {
            removeListener(wrapper);
        }
    }

    public void removeListener(GoldListener listener) {
        listeners.remove(listener);
    }

    /** Whether count of this gift can be paid: "bean" gifts from the beans, the others from the gold. */
    public CheckResult checkGoldCost(GiftItem gift, int count) {
        long cost = (long) gift.price * count;
        if ("bean".equals(gift.currency)) {
            return coins >= cost ? CheckResult.BOTH_ENOUGH : CheckResult.COIN_NOT_ENOUGH;
        }
        return balance >= cost ? CheckResult.BOTH_ENOUGH : CheckResult.BALANCE_NOT_ENOUGH;
    }

    /** Whether count of this lucky box can be paid from the gold. */
    public CheckResult checkLuckBox(LuckyBox box, int count) {
        return balance >= (long) box.getPrice() * count ? CheckResult.BOTH_ENOUGH : CheckResult.BALANCE_NOT_ENOUGH;
    }

    /** The lucky boxes of the pack tab, told through setPackGifts. */
    public void loadPackGifts(GoldListener listener) {
        HttpClient.post(ApiRequests.buildRequestParams("gift.getLuckyBoxList"), new ResponseParser<ApiEnvelope<List<LuckyBox>>>() {
            @Override
            public void onSuccess(int code, ApiEnvelope<List<LuckyBox>> response, int requestCode, Object extra) {
                boolean ok = response != null && response.isSuccess();
                listener.setPackGifts(ok, ok && response.data != null ? response.data : new ArrayList<>());
            }

            @Override
            public void onFailure(int code, String message, int requestCode, Object extra) {
                listener.setPackGifts(false, new ArrayList<>());
            }
        });
    }

    /** The gifts the user sent lately, told through setCommonGifts. */
    public void loadCommonGifts(GoldListener listener) {
        loadGifts(ApiRequests.buildRequestParams("gift.getCommonGifts"), listener::setCommonGifts);
    }

    /** The gifts of one tab of the panel (tagId only for type 10001), told through onGiftListResult. */
    public void loadRoomGifts(int sourceId, int sourceType, int tabType, String tagId, GoldListener listener) {
        HashMap<String, Object> params = ApiRequests.buildRequestParams("gift.getGiftList");
        params.put("rid", sourceId);
        params.put("type", sourceType);
        params.put("tabType", tabType);
        params.put("tagId", tagId);
        loadGifts(params, (ok, gifts) -> listener.onGiftListResult(ok, gifts, sourceType, tabType, tagId));
    }

    /** The backpack of the panel's scene type, told through setBackpackGifts. */
    public void loadBackpackGifts(int sourceType, GoldListener listener) {
        HashMap<String, Object> params = ApiRequests.buildRequestParams("gift.getBackpackList");
        params.put("type", sourceType);
        loadGifts(params, listener::setBackpackGifts);
    }

    private interface GiftsAnswer {
        void tell(boolean success, ArrayList<GiftItem> gifts);
    }

    private void loadGifts(HashMap<String, Object> params, GiftsAnswer answer) {
        HttpClient.post(params, new ResponseParser<ApiEnvelope<ArrayList<GiftItem>>>() {
            @Override
            public void onSuccess(int code, ApiEnvelope<ArrayList<GiftItem>> response, int requestCode, Object extra) {
                boolean ok = response != null && response.isSuccess();
                answer.tell(ok, ok && response.data != null ? response.data : new ArrayList<>());
            }

            @Override
            public void onFailure(int code, String message, int requestCode, Object extra) {
                answer.tell(false, new ArrayList<>());
            }
        });
    }

    /** Asks for the balance and tells it to this listener only. */
    public void requestGold(GoldListener listener) {
        fetch(listener);
    }

    public void fetchBalance(BalanceListener listener) {
        fetch(new GoldListener() {
            @Override
            public void onEvent(int code, long gold, long coins, int state, String message) {
                listener.onBalance(code, gold, coins, state, message);
            }
        });
    }

    private void fetch(GoldListener only) {
        HashMap<String, Object> params = ApiRequests.buildRequestParams("wallet.getBalance");
        HttpClient.post(params, new ResponseParser<ApiEnvelope<CoinBalance>>() {
            @Override
            public void onSuccess(int code, ApiEnvelope<CoinBalance> response, int requestCode, Object extra) {
                if (response != null && response.isSuccess() && response.data != null) {
                    balance = response.data.getBalance();
                    coins = response.data.getCoins();
                    tell(only, 0, "");
                } else {
                    tell(only, response == null ? -1 : response.getCode(), response == null ? null : response.getError());
                }
            }

            @Override
            public void onFailure(int code, String message, int requestCode, Object extra) {
                tell(only, code, message);
            }
        });
    }

    private void tell(GoldListener only, int code, String message) {
        if (only != null) {
            only.tell(code, balance, coins, 0, message);
            return;
        }
        for (GoldListener listener : listeners) {
            listener.tell(code, balance, coins, 0, message);
        }
    }

    /** A gold answer: (code, balance, coins, state, message). Implementations take it under one of these names. */
    public interface GoldListener {
        default void onEvent(int code, long gold, long coins, int state, String message) {
        }

        default void onGoldResult(int code, long gold, long coins, int state, String message) {
        }

        default void onGoldChanged(int code, long gold, long coins, int state, String message) {
        }

        default void tell(int code, long gold, long coins, int state, String message) {
            onEvent(code, gold, coins, state, message);
            onGoldResult(code, gold, coins, state, message);
            onGoldChanged(code, gold, coins, state, message);
        }

        default void setPackGifts(boolean success, List<LuckyBox> boxes) {
        }

        default void setCommonGifts(boolean success, ArrayList<GiftItem> gifts) {
        }

        default void setBackpackGifts(boolean success, ArrayList<GiftItem> gifts) {
        }

        default void onGiftListResult(boolean success, ArrayList<GiftItem> gifts, int sourceType, int tabType, String tagId) {
        }
    }

    public interface BalanceListener {
        void onBalance(int code, long balance, long coins, int state, String message);
    }
}
