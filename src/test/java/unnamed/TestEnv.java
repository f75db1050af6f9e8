package unnamed;

import static org.junit.Assert.assertTrue;

import backend.MoreActions;
import backend.StartActions;

import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wpty.WastorApplication;

import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the app's own env request against the backend stand-in, a login behind the signature check (the coded
 * login.call params that a passed check would hand loginWithAccount), and waiting for the stand-in's answers.
 */
public final class TestEnv {
    private TestEnv() {
    }

    /**
     * As the launcher's start does (WastorWelcomeGuideActivity): counts the launch, runs the event dispatcher, asks the
     * stand-in for the area config and applies the first one.
     */
    public static void enter() {
        if (WastorApplication.launchCount == 0) {
            WastorApplication.launchCount++;
        }
        EventDispatcher2.getInstance().start();
        MoreActions.install();
        List<AppConfig> configs = new ArrayList<>();
        EnvConfig.requestEnv((ok, list, extra) -> configs.addAll(list), true, null, null);
        waitFor(() -> !configs.isEmpty());
        EnvConfig.applyEnv(configs.get(0));
    }

    /** Logs the account in (a Google login: the stand-in creates it on first use) and returns its uid. */
    public static int login(String account) throws Exception {
        if (EnvConfig.config == null) {
            enter();
        }
        WastorApplication app = WastorApplication.getInstance();
        app.loginAccount = account;
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "login.call");
        params.put("type", "7");
        params.put("account", account);
        params.put("deviceId", "test-device");
        LoginManager.INSTANCE.loginWithAccount(0, account, XorDigestCodec.INSTANCE.encodeParams(params), null);
        waitFor(() -> StartActions.ACCOUNTS.containsKey(account) && StartActions.ACCOUNTS.get(account).uid == app.getUid()
                && String.valueOf(StartActions.ACCOUNTS.get(account).token).equals(app.getToken())
                && V2TIMManager.getInstance().getLoginUser() != null);
        return app.getUid();
    }

    /** Runs the main looper until the condition holds (the stand-in answers on its own threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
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
