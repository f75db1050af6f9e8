// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): LoginResult.
package unnamed;

public final class FacebookLoginResult {
    private final FacebookAccessToken accessToken;

    FacebookLoginResult(FacebookAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public FacebookAccessToken getAccessToken() {
        return accessToken;
    }
}
