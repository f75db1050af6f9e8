package unnamed;

import com.torlarex.wpty.WastorApplication;

/** The account that is logged in, or null before a login. */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** The new-user flag is the one saveLoginInfo stored from the login answer. */
    public Account getAccount() {
        int uid = WastorApplication.getInstance().getCurrentUid();
        if (uid <= 0) {
            return null;
        }
        return new Account(uid, LoginManager.isLoggedIn());
    }
}
