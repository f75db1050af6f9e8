package unnamed;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

/**
 * The user's gold. Asks the backend for the balance (wallet.getBalance, answered as a
 * {@link CoinBalance}) and tells each answer to the gold listeners as (code, balance, 0, 0,
 * message): code 0 with the new balance, or the failure's code and message with the last balance.
 */
public final class GoldManager {
    private static final GoldManager INSTANCE = new GoldManager();

    private final CopyOnWriteArrayList<GoldListener> listeners = new CopyOnWriteArrayList<>();
    private volatile long balance;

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
        addListener(new GoldListener() {
            @Override
            public void onEvent(int code, long gold, long coins, int state, String message) {
                listener.invoke(code, gold, coins, state, message);
            }
        });
    }

    public void removeListener(GoldListener listener) {
        listeners.remove(listener);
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
        HttpClient.post(params, new ResponseParser<ApiResponse2<CoinBalance>>() {
            @Override
            public void onSuccess(int code, ApiResponse2<CoinBalance> response, int requestCode, Object extra) {
                if (response != null && response.isSuccess() && response.data != null) {
                    balance = response.data.getBalance();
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
            only.tell(code, balance, 0, 0, message);
            return;
        }
        for (GoldListener listener : listeners) {
            listener.tell(code, balance, 0, 0, message);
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
    }

    public interface BalanceListener {
        void onBalance(int code, long balance, long coins, int state, String message);
    }
}
