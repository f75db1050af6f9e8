package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wpty.WastorApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.SocialActions;
import backend.StartActions;

/**
 * Signs a user in behind the signature check: hands LoginManager.loginWithAccount the coded
 * login.call params that a passed check would (after the env config, as the login screens fetch it), as a Facebook login (the stand-in creates that
 * account on first use), and waits until the app and the IM client hold the user.
 */
public final class TestLogin {
    private TestLogin() {
    }

    public static int as(String account) throws Exception {
        StartActions.install();
        SocialActions.register();
        WastorApplication app = WastorApplication.getInstance();
        if (EnvConfig.config == null) {
            EnvConfig.requestEnv((ok, configs, extra) -> EnvConfig.applyEnv(configs.get(0)), true,
                EnvConfig.buildAreaParams(account, 8, ""), null);
            for (int i = 0; i < 250 && EnvConfig.config == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        int before = app.getUid();
        app.loginAccount = account;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("action", "login.call");
        params.put("type", "8");
        params.put("account", account);
        params.put("deviceId", "test-device");
        LoginManager.INSTANCE.loginWithAccount(0, account, XorDigestCodec.INSTANCE.encodeParams(params), null);
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            int uid = app.getUid();
            if (uid != 0 && uid != before && String.valueOf(uid).equals(V2TIMManager.getInstance().getLoginUser())) {
                return uid;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("login of " + account + " did not finish: uid " + app.getUid() + ", IM " + V2TIMManager.getInstance().getLoginUser());
    }
}
