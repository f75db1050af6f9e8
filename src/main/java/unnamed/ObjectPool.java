/*
 * Declares a generic pool with acquire, a single release that returns a boolean, and releaseAll
 * taking an array and an int.
 */
package unnamed;

public interface ObjectPool<T> {
    T acquire();

    void releaseAll(T[] tArr, int i);

    boolean release(T t);
}
