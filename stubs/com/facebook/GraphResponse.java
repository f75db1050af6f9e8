// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): GraphResponse.
package com.facebook;

public final class GraphResponse {
    private final FacebookRequestError error;

    GraphResponse(FacebookRequestError error) {
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
