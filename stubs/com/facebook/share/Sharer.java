// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): Sharer, with Sharer.Result.
package com.facebook.share;

public interface Sharer {

    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
