package unnamed;

import com.torlarex.wpty.WastorApplication;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the observers of a login and tells each of them the login state that LoginManager reports.
 * Observers may unregister themselves while they are told.
 */
public final class EventManager {
    private static final EventManager INSTANCE = new EventManager();

    private final CopyOnWriteArrayList<EventCallback> listeners = new CopyOnWriteArrayList<>();

    private EventManager() {
    }

    public static EventManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reason 0 is the one a successful login reports; any other reason is a refusal.
     */
    public static boolean isAccepted(int reason) {
        return reason == 0;
    }

    public void addListener(EventCallback listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(EventCallback listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Keeps what a successful login answered (uid, token, bound accounts) as the current user's
     * login info and the latest account, with the server config it logged in on: the next launch
     * logs that account in on it (EnvConfig.loadEnv).
     */
    public void onLoginSuccess(boolean success, String loginInfo) {
        if (success && loginInfo != null) {
            UserInfoManager.getInstance().saveLoginInfo(loginInfo);
            EnvConfig.refreshEnv();
        }
    }

    public void onLoginFailed(int code, String response) {
        AppLog.error("EventManager", "login failed, code " + code + ": " + response);
    }

    /**
     * The push token reaches the server the one way the app sends it, as device_token of
     * login.call: a signed-in account logs in again in the background with its stored credentials.
     * Before a login nothing is sent; that login carries the token itself.
     */
    public void uploadPushToken() {
        WastorApplication app = WastorApplication.getInstance();
        if (!WastorApplication.isLoggedIn()) {
            return;
        }
        LoginManager.login(null, null, LoginManager.LoginType.getLoginType(), app.loginAccount, app.loginPassword);
    }

    /**
     * state is 1 on success and 0 on failure; reason and info are the server's code and message.
     */
    public void notifyLoginState(int state, int reason, String info) {
        for (EventCallback listener : listeners) {
            listener.onEvent(state, reason, info);
        }
    }
}
