package unnamed;

import static org.junit.Assert.assertTrue;

import com.torlarex.wpty.WastorApplication;

import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import backend.StartActions;

/**
 * The logged-in state the home tests start from: the start counted and the env config fetched as the launcher does, then behind the signature check
 * the coded login.call params that a passed check hands LoginManager.loginWithAccount (a Google login: the stand-in
 * creates the account on first use).
 */
public final class HomeTestLogin {
    private HomeTestLogin() {
    }

    public static StartActions.Account as(String account) throws Exception {
        StartActions.install();
        // The launcher counts the start (screens opened without one go back to it) and starts the event dispatch.
        if (WastorApplication.launchCount == 0) {
            WastorApplication.launchCount++;
        }
        EventDispatcher2.getInstance().start();
        if (EnvConfig.config == null) {
            EnvConfig.requestEnv((ok, configs, extra) -> EnvConfig.applyEnv(configs.get(0)), true, null, null);
            waitFor(() -> EnvConfig.config != null);
        }
        WastorApplication app = WastorApplication.getInstance();
        app.loginAccount = account;
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "login.call");
        params.put("type", "7");
        params.put("account", account);
        params.put("deviceId", "test-device");
        LoginManager.INSTANCE.loginWithAccount(0, account, XorDigestCodec.INSTANCE.encodeParams(params), null);
        waitFor(() -> StartActions.ACCOUNTS.containsKey(account) && StartActions.ACCOUNTS.get(account).uid == app.getUid());
        return StartActions.ACCOUNTS.get(account);
    }

    /** Idles the main looper until the condition holds (the stand-in answers on its own threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
