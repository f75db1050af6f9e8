// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): FacebookAuthorizationException.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
