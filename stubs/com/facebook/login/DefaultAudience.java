// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): DefaultAudience.
package com.facebook.login;

public enum DefaultAudience {
    NONE, ONLY_ME, FRIENDS, EVERYONE
}
