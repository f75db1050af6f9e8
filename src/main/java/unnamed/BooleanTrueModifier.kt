/*
 * Supplies a constant true value under a key obtained from StateKeys.
 */
package unnamed

internal object BooleanTrueModifier : ModifierElement<Boolean> {
    override val key: DefaultFactoryKey<Boolean> = StateKeys.createKey()
    private val enabled: Boolean = true
    override val value: Boolean get() = enabled
}
