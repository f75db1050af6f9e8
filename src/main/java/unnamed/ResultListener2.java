/*
 * Single-method callback that receives a Response2 with any type argument.
 */
package unnamed;

public interface ResultListener2 {

    void onResult(Response2<?> response);
}
