/*
 * A predicate contract: test reports whether a target, which may be null, matches.
 */
package unnamed

public interface Matcher {
    public fun test(target: Any?): Boolean
}
