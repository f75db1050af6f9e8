// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): the error of a failed share.
package unnamed;

public class ShareError extends FacebookSdkException {
    public ShareError(String message) {
        super(message);
    }
}
