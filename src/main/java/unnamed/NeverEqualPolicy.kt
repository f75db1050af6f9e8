package unnamed

/**
 * A mutation policy under which no two values are ever considered equal.
 */
object NeverEqualPolicy : MutationPolicy<Any?> {
    /**
     * Always false, so every write counts as a change even when the new value equals the old.
     */
    override fun areEqual(a: Any?, b: Any?) = false

    override fun toString(): String = "NeverEqualPolicy"
}
