// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): Sharer.Result.
package unnamed;

public final class ShareResult {
    private final String postId;

    ShareResult(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }
}
