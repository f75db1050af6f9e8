// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): FacebookException.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
