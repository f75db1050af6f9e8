package unnamed;

import java.util.Set;

/**
 * Static helpers that look up by type by first wrapping the class in a Qualifier.
 */
public final class ProviderHelper {

    /**
     * Returns null instead of throwing when nothing is registered for the qualifier.
     */
    public static Object getOrNull(DependencyProvider $this, Qualifier qualifier) {
        Provider p = $this.getProviderFor(qualifier);
        return p != null ? p.get() : null;
    }

    /**
     * Получает экземпляр зависимости по типу.
     */
    public static Object getInstance(DependencyProvider $this, Class cls) {
        Qualifier q = Qualifier.of(cls);
        return $this.getRequired(q);
    }

    /**
     * Возвращает ленивый провайдер для зависимости по типу.
     */
    public static LazyProvider getProvider(DependencyProvider $this, Class cls) {
        Qualifier q = Qualifier.of(cls);
        return $this.getLazy(q);
    }

    /**
     * Возвращает провайдер для зависимости по типу или null.
     */
    public static Provider getProviderOrNull(DependencyProvider $this, Class cls) {
        Qualifier q = Qualifier.of(cls);
        return $this.getProviderFor(q);
    }

    /**
     * Возвращает множество экземпляров зависимостей с qualifier.
     */
    public static Set getSet(DependencyProvider $this, Qualifier qualifier) {
        // The set provider is used without a null check, unlike getOrNull.
        Provider p = $this.getSetProvider(qualifier);
        return (Set) p.get();
    }

    /**
     * Возвращает множество экземпляров зависимостей по типу.
     */
    public static Set getSetOf(DependencyProvider $this, Class cls) {
        Qualifier q = Qualifier.of(cls);
        return $this.getSetInstances(q);
    }

}
