// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): FacebookRequestError, the error
// of a failed Graph request.
package com.facebook;

public final class FacebookRequestError {
    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
