// Stand-in for Firebase Auth (a sign-in service that can't be had here): it keeps the signed-in user,
// which nothing in this build signs in, and signOut() clears it.
package com.google.firebase.auth;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private Object currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Object getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
