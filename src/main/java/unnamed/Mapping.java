/*
 * Declares no methods and only binds two type parameters.
 */
package unnamed;

public interface Mapping<T, U> {
  
}
