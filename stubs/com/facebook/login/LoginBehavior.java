// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): LoginBehavior.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK, NATIVE_ONLY, WEB_ONLY
}
