package unnamed

/**
 * A function taking 1 argument.
 */
public fun interface UnaryFunction<P1, R> : Function<R> {
    /**
     * Fun interface, so a lambda taking one argument converts directly.
     */
    public operator fun invoke(p1: P1): R
}
