// Stand-in for the renamed Firebase Auth state (a sign-in service that can't be had here): the user that AuthClient keeps.
package unnamed;

public final class AuthState {

    public static Object getCurrentUser() {
        return AuthClient.getInstance().currentUser;
    }
}
