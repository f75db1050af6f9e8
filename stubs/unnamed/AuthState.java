// Stand-in for the renamed Firebase Auth state (a sign-in service that can't be had here): the user that FirebaseAuth keeps.
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

public final class AuthState {

    public static Object getCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }
}
