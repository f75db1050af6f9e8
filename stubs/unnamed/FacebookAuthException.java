// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): FacebookAuthorizationException.
package unnamed;

public class FacebookAuthException extends FacebookSdkException {
    public FacebookAuthException(String message) {
        super(message);
    }
}
