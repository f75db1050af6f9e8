/*
 * Specializes Mapper to a fixed Result3 output, leaving only the input type open.
 */
package unnamed;

public interface TypedCallback<T> extends Mapper<T, Result3> {

}
