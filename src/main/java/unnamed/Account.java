package unnamed;

/** The logged-in account: its uid and whether the server marked it a new user at login. */
public class Account {
    public final int uid;
    public final boolean newUser;

    public Account(int uid, boolean newUser) {
        this.uid = uid;
        this.newUser = newUser;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
