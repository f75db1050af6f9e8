/*
 * Lookup interface for getting instances, lazy handles, providers and sets of instances, keyed
 * either by a Class or by a ke2 key.
 */
package unnamed;

import java.util.Set;

public interface DependencyProvider {
    <T> T getInstance(Class<T> clazz);

    <T> l80<T> getLazy(ke2<T> key);

    <T> l80<T> getLazyForClass(Class<T> clazz);

    <T> pd2<T> getProviderFor(ke2<T> key);

    <T> pd2<T> getProvider(Class<T> clazz);

    <T> T getRequired(ke2<T> key);

    <T> Set<T> getSetInstances(ke2<T> key);

    <T> pd2<Set<T>> getSetProvider(ke2<T> key);

    <T> Set<T> getAllInstances(Class<T> clazz);
}
