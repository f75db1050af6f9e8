// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): FacebookException.
package unnamed;

public class FacebookSdkException extends RuntimeException {
    public FacebookSdkException(String message) {
        super(message);
    }
}
