// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): AccessToken, the signed-in account's token.
package unnamed;

public final class FacebookAccessToken {
    private static FacebookAccessToken current;
    private final String token;
    private final String userId;
    private final String name;

    FacebookAccessToken(String token, String userId, String name) {
        this.token = token;
        this.userId = userId;
        this.name = name;
    }

    /** The signed-in account's token, or null when nobody is signed in. */
    public static synchronized FacebookAccessToken getCurrent() {
        return current;
    }

    static synchronized void setCurrent(FacebookAccessToken token) {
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
