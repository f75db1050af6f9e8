package unnamed

/**
 * Values given through provides set the override flag, while providesIfAbsent leaves it false.
 */
abstract class ProvidableLocal<T>(
    defaultFactory: () -> T,
) : LocalBase<T>(defaultFactory) {

    /**
     * Associates this key with [value].
     */
    public fun provides(value: T): ProvidedValue<T> = ProvidedValue(this, value, true)

    /**
     * Same as [provides], with the override flag cleared.
     */
    public fun providesIfAbsent(value: T): ProvidedValue<T> = ProvidedValue(this, value, false)
}
