/*
 * Contract for turning a DependencyProvider into a value of type T.
 */
package unnamed;

public interface ResultMapper<T> {

  T map(DependencyProvider r);
}
