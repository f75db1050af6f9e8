/*
 * Callback that looks up a value of any type for a string key.
 */
package unnamed;

public interface StringResolver {
    Object resolve(String property);
}
