/*
 * Marker interface parameterized by a source type F and target type T, declaring no methods.
 */
package unnamed;

public interface Converter3 <F, T> {
}
