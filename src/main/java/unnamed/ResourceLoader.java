/*
 * Contract for loading a resource of a given class and delivering it to a callback, either
 * directly or on a supplied executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ResourceLoader {
    <T> void loadAsync(Class<T> cls, Executor executor, ResourceCallback<? super T> c);

    <T> void load(Class<T> cls, ResourceCallback<? super T> c);
}
