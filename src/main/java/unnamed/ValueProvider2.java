/*
 * Single-method source that yields one object on demand through get().
 */
package unnamed;

public interface ValueProvider2 {
    Object get();
}
