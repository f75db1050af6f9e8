/*
 * Subtype of ComponentSource that declares no members of its own.
 */
package unnamed;

public interface ComponentRegistry extends ComponentSource {
}
