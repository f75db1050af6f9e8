/*
 * Hands out one value, as an untyped Object, whenever it is asked.
 */
package unnamed;

public interface ValueProvider3 {

  Object getValue();
}
