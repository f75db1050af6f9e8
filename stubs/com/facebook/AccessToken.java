// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): AccessToken, the signed-in account's token.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;
    private final String name;

    public AccessToken(String token, String userId, String name) {
        this.token = token;
        this.userId = userId;
        this.name = name;
    }

    /** The signed-in account's token, or null when nobody is signed in. */
    public static synchronized AccessToken getCurrent() {
        return current;
    }

    public static synchronized void setCurrent(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    String getName() {
        return name;
    }
}
