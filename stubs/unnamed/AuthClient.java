// Stand-in for the renamed Firebase Auth client (a sign-in service that can't be had here): it keeps the signed-in user,
// which nothing in this build signs in, and signOut() clears it.
package unnamed;

public final class AuthClient {
    private static final AuthClient INSTANCE = new AuthClient();

    Object currentUser;

    public static AuthClient getInstance() {
        return INSTANCE;
    }

    public void signOut() {
        currentUser = null;
    }
}
