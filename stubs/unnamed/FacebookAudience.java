// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): DefaultAudience.
package unnamed;

public enum FacebookAudience {
    NONE, ONLY_ME, FRIENDS, EVERYONE
}
